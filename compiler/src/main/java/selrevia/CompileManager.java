package selrevia;

import exceptions.CompilerException;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import dortetia.bytecode.ClassFile;
import dortetia.bytecode.attributes.SourceFile;
import dortetia.bytecode.exceptions.ByteCodeException;

/**
 * Holds what one run of the compiler works on: the source files named on the command line and the
 * options, which Main stores as tjc_* system properties and which are read when asked for, so that
 * options may follow the files.
 */
public final class CompileManager {

	private static CompileManager instance;

	private final List<File> sourceFiles=new ArrayList<>();

	private CompileManager() {
	}

	public static synchronized CompileManager instance() {
		if ( instance==null ) {
			instance=new CompileManager();
		}
		return instance;
	}

	/**
	 * Records a source file; it is read only when the compilation starts.
	 */
	public void addSourceFile(final File file) {
		this.sourceFiles.add(file);
	}

	/**
	 * @return the source files in the order they were given
	 */
	public List<File> getSourceFiles() {
		return this.sourceFiles;
	}

	public String classPath() {
		return System.getProperty("tjc_cp",".");
	}

	public String sourcePath() {
		return System.getProperty("tjc_sourcepath",".");
	}

	public String outputDirectory() {
		return System.getProperty("tjc_d",".");
	}

	public String encoding() {
		return System.getProperty("tjc_encoding",System.getProperty("file.encoding"));
	}

	/**
	 * Writes the class to &lt;output directory&gt;/&lt;internal name&gt;.class, creating the package
	 * directories.
	 *
	 * @param sourceFile the name of the source file, written as the SourceFile attribute; may be
	 * null
	 */
	public void writeClassFile(final ClassFile file,final String sourceFile) throws CompilerException {
		final File out=new File(outputDirectory(),file.getThis().getClassName()+".class");
		try {
			if ( sourceFile!=null ) {
				file.addAttribute(new SourceFile(sourceFile));
			}
			out.getParentFile().mkdirs();
			file.write(out);
		} catch ( IOException|ByteCodeException ex ) {
			throw new CompilerException("cannot write "+out+": "+ex.getMessage());
		}
	}
}
