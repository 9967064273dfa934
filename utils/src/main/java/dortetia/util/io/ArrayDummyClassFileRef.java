/*
 * Reference that pairs an array QID with a ClassFile given at construction; get() returns that
 * object unchanged and referencesArray() is always true.
 */
package dortetia.util.io;

import java.io.IOException;

import dortetia.bytecode.ClassFile;
import dortetia.bytecode.exceptions.ByteCodeException;
import dortetia.runtime.exceptions.ResolveException;

class ArrayDummyClassFileRef extends ClassFileRef
{
	/**
	 * Returned by getQID() instead of the ClassFile's own class name.
	 */
	private final String qID;
	private final ClassFile dummy;
	
	ArrayDummyClassFileRef(String qID, ClassFile dummy) {
		this.qID = qID;
		this.dummy = dummy;
	}

	@Override
	public ClassFile get() throws ByteCodeException, IOException, ResolveException {
		return dummy;
	}

	@Override
	public String getQID() {
		return qID;
	}
	
	@Override
	public boolean referencesArray() {
		return true;
	}
}
