/*
 * Checks class, field and method names from class files against character rules, converts dotted
 * class names to slash form, and checks constant pool entry types. Utf8Info overloads take the
 * entry's string value and hand it to the String versions. Both precompiled patterns match any
 * run, including the empty one, that contains none of '.', '^', ';', '[' or '/'; the method
 * pattern also rejects '<' and '>'.
 */
package dortetia.bytecode.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import dortetia.bytecode.cpool.CPoolEntry;
import dortetia.bytecode.cpool.ConstantPool;
import dortetia.bytecode.cpool.U2Index;
import dortetia.bytecode.cpool.Utf8Info;
import dortetia.bytecode.exceptions.ByteCodeException;

public class Tools {
	private static final Pattern unqualifiedName=Pattern.compile("[^\\.^;^\\[^/]*");
	private static final Pattern unqualifiedMethodName=Pattern.compile("[^\\.^;^\\[^/^<^>]*");
	
	/**
	 * Field-style names go through the pattern that still permits angle brackets.
	 */
	public static boolean checkUnqualifiedName(Utf8Info name) {
		return checkUnqualifiedName(name.getValue());
	}
	public static boolean checkUnqualifiedClassName(Utf8Info name) {
		return checkUnqualifiedClassName(name.getValue());
	}
	public static boolean checkUnqualifiedClassName(String name) {
		//If a name is a binary class name, then each name is a binary name
		//The name can be empty, indeed
		if(name.length()==0) {
			return true;
		}
		// String.split drops trailing empties, so "a/b/" checks only "a" and "b"; inner empties
		// such as in "a//b" match the pattern.
		String[] idents=name.split("/");
		Matcher m=unqualifiedName.matcher(idents[0]);
		if(!m.matches()) {
			return false;
		}
		//check the rest of the names (should they exist)
		for(int i=1; i<idents.length; i++) {
			// Reusing one matcher avoids building a new one per segment.
			m.reset(idents[i]);
			if(!m.matches()) {
				return false;
			}
		}
		return true;
	}
	public static boolean checkUnqualifiedName(String name) {
		Matcher m=unqualifiedName.matcher(name);
		return m.matches();
	}
	public static boolean checkUnqualifiedMethodName(Utf8Info name) {
		String val=name.getValue();
		// These two special names contain '<' and '>' and are accepted before the stricter pattern
		// runs.
		if(val.equals("<init>") || val.equals("<clinit>")) {
			return true;
		}
		return checkUnqualifiedMethodName(val);
	}
	public static boolean checkUnqualifiedMethodName(String name) {
		Matcher m=unqualifiedMethodName.matcher(name);
		return m.matches();
	}
	public static boolean checkBinaryName(String name) {
		//Binary names use '/' as separator and must not contain '.'
		return !name.contains(".");
	}
	/**
	 * Turns "java.lang.String" into "java/lang/String"; input already holding '/' is rejected.
	 */
	public static String toBinaryName(String name) throws ByteCodeException {
		if(name.contains("/")) {
			throw new ByteCodeException("Illegal character \"/\" in class name: "+name);
		}
		return name.replace('.', '/');
	}
	public static boolean contains(Object arr[], Object obj) {
		for(Object item : arr) {
			// Compares with each element's equals, so elements of the array must be non-null.
			if(item.equals(obj)) {
				return true;
			}
		}
		return false;
	}
	@SuppressWarnings("unchecked")
	public static <T extends CPoolEntry> T ccpt(CPoolEntry entry, Class<T> check, ConstantPool cpool) throws ByteCodeException{
		if(check.isInstance(entry)) {
			return (T)entry;
		}
		U2Index cIndex=entry.getCIndex(cpool);
		if(cIndex!=null) {
			throw new ByteCodeException("constant pool: expecting a "
						+check.getSimpleName()+" but found a "
						+entry.getClass().getSimpleName()
						+" at constant pool index "+cIndex.getValue());
		}else {
			throw new ByteCodeException("constant pool: expecting a "
						+check.getSimpleName()+" but found a "
						+entry.getClass().getSimpleName());
		}
	}
}
