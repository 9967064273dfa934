package dortetia.bytecode.attributes.innerclass;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import dortetia.bytecode.U2;
import dortetia.bytecode.U4;
import dortetia.bytecode.attributes.AttributeInfo;
import dortetia.bytecode.cpool.ClassInfo;
import dortetia.bytecode.cpool.ConstantPool;
import dortetia.bytecode.cpool.MethodDescriptor;
import dortetia.bytecode.cpool.NameAndTypeInfo;
import dortetia.bytecode.cpool.Utf8Info;
import dortetia.bytecode.exceptions.ByteCodeException;
import dortetia.bytecode.util.Tools;

/**
 * This class represents a {@link AttributeInfo} with the {@link AttributeInfo#getAttributeName() name} "EnclosingMethod".
 * This attribute must only be present in a {@link ClassFile class_file} structure, <b>if</b> the {@link ClassFile class_file}
 * structure is a local or anonymous class.
 * @see ClassFile
 *
 */
public class EnclosingMethod extends AttributeInfo {
	/**
	 * The name of this {@link AttributeInfo attribute}
	 */
	public static final String NAME = "EnclosingMethod";
	
	/**
	 * Constant-pool index of the innermost enclosing class; always written, so it is never treated
	 * as optional here.
	 */
	private final ClassInfo innermostClass;
	/**
	 * Null when the class is not enclosed by a method; it is then encoded as index zero.
	 */
	private final NameAndTypeInfo<MethodDescriptor> enclosingMethod;
	
	/**
	 * @param innermostClass - The {@link ClassInfo class_info} that represents the innermost enclosing class in the {@link ConstantPool constant_pool}.
	 * @param enclosingMethod - the {@link NameAndTypeInfo name_and_type} that represents the {@link MethodDescriptor descriptor} of the enclosing method in the {@link ConstantPool constant_pool}.
	 * 							May be null, in which case a zero index is written for the method in the class file.
	 * @param name - The attribute name
	 */
	private EnclosingMethod(ClassInfo innermostClass, NameAndTypeInfo<MethodDescriptor> enclosingMethod, Utf8Info name) {
		super(name);
		// Rejects a name other than NAME. This matters mostly for read, which passes in the name
		// it found in the class file.
		AttributeInfo.checkName(NAME, name);
		this.innermostClass = innermostClass;
		this.enclosingMethod = enclosingMethod;
	}
	
	public EnclosingMethod(ClassInfo innermostClass, NameAndTypeInfo<MethodDescriptor> enclosingMethod) {
		this(innermostClass, enclosingMethod, new Utf8Info(NAME));
	}
	
	public EnclosingMethod(ClassInfo innermostClass) {
		this(innermostClass, null);
	}
	
	public ClassInfo getInnermostClass() {
		return innermostClass;
	}
	
	public NameAndTypeInfo<MethodDescriptor> getEnclosingMethod() {
		return enclosingMethod;
	}
	
	/**
	 * {@inheritDoc}
	 * This method always returns an {@link U4 unsigned four byte integer} with the value as defined for the enclosing_method
	 * attribute in an {@link ClassFile class file} structure: 4.
	 */
	@Override
	public U4 getLength(ConstantPool cpool) throws ByteCodeException {
		// Two 2-byte indices. The method index is written as zero when absent, so the length is 4
		// either way.
		return new U4(4);
	}
	@Override
	public void write(DataOutputStream out, ConstantPool cpool)
			throws ByteCodeException, IOException {
		super.write(out, cpool);
		// Written in the same order as read consumes it: class index first, then method index.
		innermostClass.writeIndex(out, cpool);
		if(enclosingMethod != null) {
			enclosingMethod.writeIndex(out, cpool);
		} else {
			// Keeps the attribute body at its declared 4 bytes when there is no enclosing method.
			U2.ZERO.write(out, cpool);
		}
	}
	@Override
	public void add(ConstantPool cpool) throws ByteCodeException {
		// Registers the attribute name and the referenced entries that write later emits as
		// indices. A null method adds nothing.
		super.add(cpool);
		innermostClass.add(cpool);
		if(enclosingMethod != null) {
			enclosingMethod.add(cpool);
		}
	}
	
	public static EnclosingMethod read(DataInputStream in, ConstantPool cpool, int major, int minor, int length, Utf8Info name) throws ByteCodeException, IOException {
		// Fails via Tools.ccpt if the index does not refer to a class_info.
		ClassInfo innermostClass = Tools.ccpt(cpool.get(in.readUnsignedShort()), ClassInfo.class, cpool);
		int nindex = in.readUnsignedShort();
		NameAndTypeInfo<MethodDescriptor> enclosingMethod = null;
		// Only a non-zero index is resolved. Index 0 is never looked up in the pool.
		if(nindex != 0) { //A zero index means the class is not enclosed by a method.
			enclosingMethod = Tools.ccpt(cpool.get(nindex), NameAndTypeInfo.class, cpool);
			// A name_and_type with a field descriptor is rejected, so a non-null enclosingMethod
			// read from a file always has a method descriptor.
			if(!enclosingMethod.isMethodDescriptor()) {
				throw new ByteCodeException("EnclosingMethod: Expected a method descriptor but found a field descriptor.");
			}
		}
		return new EnclosingMethod(innermostClass, enclosingMethod, name);
	}
}
