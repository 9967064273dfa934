package selrevia;

import abstractsyntaxtree.SyntaxNode;

import exceptions.CompilerException;

import java.io.File;

import dortetia.util.QIDTools;

/**
 * Utility class for checking whether a given typename corresponds to a DorteTia source file.
 * 
 */
public class SourceFileNameChecker {

	/**
	 * The ".tj" extension check ignores case, but the name comparison does not. "Foo.TJ" passes
	 * for Foo, while "foo.tj" fails.
	 */
	public static void checkSourceFile(File file,String qid,SyntaxNode node) throws CompilerException {
		String filename=file.getName();
		// test whether it is a DorteTia source file
		if ( filename.toLowerCase().endsWith(".tj") ) {
			// check if its file name equals the simple typename of the class declared in it
			filename=filename.substring(0,filename.length()-3);
			final String simpleName=QIDTools.simpleName(qid);
			if ( !filename.equals(simpleName) ) {
				// wrong filename
				throw new CompilerException(""+simpleName+" must be declared in a file named "+simpleName+".tj",node.getSymbol());
			}
		} else {
			// not a DorteTia source file
			throw new CompilerException("not a DorteTia source file",node.getSymbol());
		}
	}
	
	public static void checkSourceFile(String filename,String qid,SyntaxNode node) throws CompilerException {
		checkSourceFile(new File(filename),qid,node);
	}
}
