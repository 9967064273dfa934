/*
 * A method-type constant pool entry whose single reference is the method descriptor itself, so the
 * inherited write, add, equals and hash logic all go through that descriptor.
 */
package dortetia.bytecode.cpool;

/**
 * Represents a method type.
 * 
 */
public final class MethodTypeInfo extends U1U2Entry<Utf8Info>{
	/**
	 * Kept with its MethodDescriptor type, because the inherited getValue returns it only as a
	 * Utf8Info.
	 */
	private final MethodDescriptor descriptor;
	
	public MethodTypeInfo(MethodDescriptor descriptor) {
		super(CPoolTag.MethodType, descriptor);
		this.descriptor = descriptor;
	}

	public MethodDescriptor getMethodDescriptor() {
		return descriptor;
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof MethodTypeInfo && super.equals(obj);
	}

	@Override
	public int hashCode() {
		int hash = 31 * super.hashCode();
		return hash;
	}
	
}
