/*
 * Holds a ClassFile already in memory: get() returns it without loading, and getQID(), toString()
 * and both flags read getThis(), the flags only once, in the constructor.
 */
package dortetia.util.io;

import dortetia.bytecode.ClassFile;

class DirectClassFileRef extends ClassFileRef
{
	private final ClassFile classFile;
	private final boolean isPrimitive;
	private final boolean isNull;
	
	DirectClassFileRef(ClassFile classFile) {
		// Fails fast with a named message, since the lines below dereference classFile straight
		// away.
		if (classFile == null)
			throw new NullPointerException("classFile");
		
		this.classFile = classFile;
		isPrimitive = classFile.getThis().isPrimitive();
		isNull = classFile.getThis().getClassName().equals("null");
	}
	
	@Override
	public ClassFile get() {
		return classFile;
	}

	@Override
	public boolean referencesPrimitive() {
		return isPrimitive;
	}
	
	@Override
	public boolean referencesNull() {
		return isNull;
	}
	
	@Override
	public String toString() {
		return "Direct proxy for " + classFile.getThis().getClassName();
	}
	
	@Override
	public String getQID() {
		return classFile.getThis().getClassName();
	}
}
