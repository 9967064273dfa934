/*
 * Models a full stack map frame, which lists every local and stack verification type explicitly.
 * The stack list lives in the parent class and this class keeps the locals. The add method
 * registers both lists in the constant pool, and write emits them. The add-style methods append to
 * the locals list in call order, which is the order in which the entries are written.
 */
package dortetia.bytecode.attributes.code;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import dortetia.bytecode.U1;
import dortetia.bytecode.U4;
import dortetia.bytecode.cpool.ClassInfo;
import dortetia.bytecode.cpool.ConstantPool;
import dortetia.bytecode.cpool.FieldDescriptor;
import dortetia.bytecode.exceptions.ByteCodeException;

public final class FullFrame extends StackVerifierStackMapFrame {

	/**
	 * Tag value 255 marks a full frame in the class file format.
	 */
	public static final int FRAME_TYPE = 0xff;

	private final VerificationTypeList locals;

	FullFrame(final JVMInstruction start) {
		super(start, new VerificationTypeList());
		locals = new VerificationTypeList();
	}

	/**
	 * Has no start instruction; the parent receives null.
	 */
	public FullFrame() {
		super(null, new VerificationTypeList());
		locals = new VerificationTypeList();
	}

	@Override
	U1 getFrameType() throws ByteCodeException {
		return new U1(FRAME_TYPE);
	}

	@Override
	public void add(ConstantPool cpool) throws ByteCodeException {
		super.add(cpool);
		locals.add(cpool);
	}

	/**
	 * Wraps the given lists in new VerificationTypeList instances for the stack and the locals.
	 */
	FullFrame(final List<VerificationType> locals, final List<VerificationType> stack, final JVMInstruction start) {
		super(start, new VerificationTypeList(stack));
		this.locals = new VerificationTypeList(locals);

	}

	@Override
	U4 getLength() throws ByteCodeException {
		// The 7 fixed bytes are the one-byte tag, the two-byte offset delta and two two-byte
		// counts; if the lists report 2 and 3 bytes, the length is 12.
		return new U4(7L
				+ getStackTypeList().getLength().getValue()
				+ locals.getLength().getValue());
	}

	public final VerificationTypeList getLocalTypeList() {

		return locals;

	}

	public void addLocal( final VerificationType... types ) throws ByteCodeException {
		// Delegates to the list overload, appending in argument order.
		addLocal(Arrays.asList(types));
	}

	public void addLocal( final List<VerificationType> types ) throws ByteCodeException {

		for (VerificationType type : types) locals.add(type);

	}

	@Deprecated
	public void addLocalTop() throws ByteCodeException {

		locals.add(new VerificationType(VariableInfo.Top));

	}

	@Deprecated
	public void addLocalDouble() throws ByteCodeException {

		locals.add(new VerificationType(VariableInfo.Double));

	}

	@Deprecated
	public void addLocalLong() throws ByteCodeException {

		locals.add(new VerificationType(VariableInfo.Long));

	}

	@Deprecated
	public void addLocalInteger() throws ByteCodeException {

		locals.add(new VerificationType(VariableInfo.Integer));

	}

	@Deprecated
	public void addLocalFloat() throws ByteCodeException {

		locals.add(new VerificationType(VariableInfo.Float));

	}

	@Deprecated
	public void addLocalNull() throws ByteCodeException {

		locals.add(new VerificationType(VariableInfo.Null));

	}

	@Deprecated
	public void addLocalUninitializedThis() throws ByteCodeException {

		locals.add(new VerificationType(VariableInfo.UninitializedThis));

	}

	@Deprecated
	public void addLocalObject(final ClassInfo className) throws ByteCodeException {

		locals.add(new VerificationType(className));

	}

	@Deprecated
	public void addLocalUninitialized(final JVMInstruction newInstr) throws ByteCodeException {

		locals.add(new VerificationType(newInstr));

	}
	
	public void addLocalObjects(final ClassInfo... classNames) throws ByteCodeException {

		// Each class becomes an object verification type through VerificationType.valueOf.
		for (ClassInfo className : classNames)
			locals.add(VerificationType.valueOf(className));
		
	}

	public void addLocalObjects(final Collection<ClassInfo> classNames) throws ByteCodeException {

		for (ClassInfo className : classNames)
			locals.add(VerificationType.valueOf(className));

	}

	public void addLocalTypes(final Collection<FieldDescriptor> types) throws ByteCodeException {

		// Each field descriptor is turned into its verification type by VerificationType.valueOf.
		for (FieldDescriptor type : types)
			locals.add(VerificationType.valueOf(type));

	}
	
	@Override
	public void write( final DataOutputStream out,  final ConstantPool cpool) throws IOException, ByteCodeException {

		// Field order follows the full_frame layout: parent header, offset delta, locals count and
		// entries, then stack count and entries.
		super.write(out, cpool);
		offsetDelta().write(out, cpool);
		getLocalTypeList().getSize().write(out, cpool);
		getLocalTypeList().write(out, cpool);
		getStackTypeList().getSize().write(out, cpool);
		getStackTypeList().write(out, cpool);

	}

	@Override
	List<VerificationType> getStack() {

		// Returns the plain list behind the stack type list.
		return this.getStackTypeList().getList();

	}

	@Override
	List<VerificationType> getLocals() {

		// Returns the plain list behind the local type list.
		return this.getLocalTypeList().getList();

	}

}
