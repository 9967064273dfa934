package dortetia.bytecode.attributes.nest;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;

import dortetia.bytecode.U2;
import dortetia.bytecode.U4;
import dortetia.bytecode.attributes.AttributeInfo;
import dortetia.bytecode.cpool.ClassInfo;
import dortetia.bytecode.cpool.ConstantPool;
import dortetia.bytecode.cpool.Utf8Info;
import dortetia.bytecode.exceptions.ByteCodeException;
import dortetia.bytecode.util.Tools;

/**
 * This class represents a {@link AttributeInfo} with the {@link AttributeInfo#getAttributeName() name} "NestMembers".
 * A {@link NestMembers} attribute must only be used in a {@link ClassFile class_file} structure. 
 *
 */
public final class NestMembers extends AttributeInfo{
	public static final String NAME = "NestMembers";
	
	
	/**
	 * Held in a HashSet, so duplicate members collapse into one. Write order follows set
	 * iteration, not insertion order.
	 */
	private final Collection<ClassInfo> classes = new HashSet<>();
	
	/**
	 * Constructs a new {@link NestMembers nest_member} attribute with the {@link Utf8Info attribute name} {@value #NAME}.
	 */
	public NestMembers() {
		// Starts with no members; members are added through addNestMember.
		this(Collections.emptyList(), new Utf8Info(NAME));
	}
	/**
	 * Constructs a new {@link NestMembers nest_member} attribute with the given classes as nest members and
	 * with the {@link Utf8Info attribute name} {@value #NAME}.
	 * @param classes - The initial nest members
	 */
	public NestMembers(Collection<ClassInfo> classes) {
		this(classes, new Utf8Info(NAME));
	}
	
	private NestMembers(Collection<ClassInfo> classes, Utf8Info name) {
		super(name);
		
		// Copies the given collection, so later changes to the caller's collection do not affect
		// this attribute.
		for(ClassInfo exception : classes) {
			this.classes.add(exception);
		}
	}
	
	
	/**
	 * Adds a new nest member to the attribute's collection of declared nest members.
	 * @param info - The class to add
	 */
	public void addNestMember(ClassInfo info) {
		classes.add(info);
	}
	
	/**
	 * Removes the specified nest member from the attribute's collection of declared nest members.
	 * @param info - The class to remove
	 * @return true if and only if the given class was part of the declared nest members
	 */
	public boolean removeNestMember(ClassInfo info) {
		return classes.remove(info);
	}
	
	/**
	 * Returns the declared nest members. The {@link Collection collection} returned by this method is unmodifiable.
	 * @return The nest members
	 */
	public Collection<ClassInfo> getNestMembers(){
		return Collections.unmodifiableCollection(classes);
	}
	
	/**
	 * Checks whether the specified info is a declared nest member.
	 * @param info - The nest member to check for
	 * @return true if and only if the given info is a declared nest member.
	 */
	public boolean containsNestMember(ClassInfo info) {
		return classes.contains(info);
	}
	
	/**
	 * The length of this {@link NestMembers} attribute is the 2 bytes that store the length (of the table)
	 * plus 2 bytes for each entry in the table. This method returns an {@link U4 unsigned 4 byte integer}
	 * with the correct value.
	 */
	@Override
	public U4 getLength(ConstantPool cpool) throws ByteCodeException {
		// For example, 3 members give 2 + 3 * 2 = 8 bytes.
		return new U4(2 + classes.size() * 2); //2 for the number of entries in the table + 2 bytes for each entry in the table (ClassInfo constant pool index).
	}
	
	@Override
	public void write(DataOutputStream out, ConstantPool cpool)
			throws IOException, ByteCodeException {
		super.write(out, cpool);
		// The count and the entries come from the same set, so they match what getLength reports.
		new U2(classes.size()).write(out, cpool);
		for(ClassInfo exception : classes) {
			exception.writeIndex(out, cpool);
		}
	}
	
	@Override
	public void add(ConstantPool cpool) throws ByteCodeException {
		super.add(cpool);
		// Each member must be registered here before write can emit its index.
		for(ClassInfo cl : classes)
			cl.add(cpool);
	}
	
	public static NestMembers read(DataInputStream in, ConstantPool cpool, int major, int minor, int length, Utf8Info name) throws ByteCodeException, IOException {
		// This is the table count as stored in the file. Repeated indices in the table are merged
		// by the set, so size() may end up smaller than this count.
		final int numClasses = in.readUnsignedShort();
		NestMembers ex = new NestMembers(Collections.emptyList(), name);
		for(int i = 0; i < numClasses; i++) {
			// Fails via Tools.ccpt if an index does not refer to a class_info.
			ClassInfo cl = Tools.ccpt(cpool.get(in.readUnsignedShort()), ClassInfo.class, cpool);
			ex.addNestMember(cl);
		}
		return ex;
	}
}
