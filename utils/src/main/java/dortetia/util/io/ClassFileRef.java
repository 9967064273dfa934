package dortetia.util.io;

import java.io.IOException;

import dortetia.bytecode.ClassFile;
import dortetia.bytecode.exceptions.ByteCodeException;
import dortetia.runtime.exceptions.ResolveException;

/**
 * Abstract class that represents a ClassFile. Calling 
 * the get() method of this class will return the ClassFile.
 * 
 * This class provides information about the underlying class,
 * such as whether it references primitive or array-types.
 * 
 * Classes that are stored on disk (in strong or soft classfile refs)
 * are loaded only when get() is called. Direct refs (added to the 
 * ClassFinder using ClassFinder.addClassFile(ClassFile), or as literal 
 * for instance 'void', 'byte', 'null') are always directly stored
 * in memory and not loaded from disk.
 *
 */
public abstract class ClassFileRef {
	/**
	 * Gets the ClassFile of the underlying object, and loads it if applicable.
	 * @return The ClassFile object of the underlying reference.
	 * @throws ByteCodeException Class Files with an illegal format.
	 * @throws IOException I/O error while reading ClassFile
	 * @throws ResolveException If fields or methods could not be resolved.
	 */
	public abstract ClassFile get() throws ByteCodeException, IOException, ResolveException;
	
	/**
	 * Checks whether this class represents a primitive type.
	 * @return True if this class represents a primitive type.
	 */
	public boolean referencesPrimitive() { return false; }
	
	/**
	 * Check whether this class represents an array type.
	 * @return True if this class represents an array type.
	 */
	public boolean referencesArray() { return false; }
	
	/**
	 * Check whether this class represents the value 'null'.
	 * @return True if this class represents the value 'null'.
	 */
	public boolean referencesNull() { return false; }
	
	/**
	 * Gets the Qualified Identifier of this class.
	 * @return The qualified identifier.
	 */
	public abstract String getQID();
}
