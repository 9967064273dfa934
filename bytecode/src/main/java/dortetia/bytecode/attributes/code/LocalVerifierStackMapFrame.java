/*
 * Base for stack map frames that carry their own list of local verification types, supplied by the
 * subclass at construction. Callers append locals in order through the adders, which turn class
 * entries or field descriptors into verification types; add then registers the whole list with the
 * constant pool.
 */
package dortetia.bytecode.attributes.code;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import dortetia.bytecode.cpool.ClassInfo;
import dortetia.bytecode.cpool.ConstantPool;
import dortetia.bytecode.cpool.FieldDescriptor;
import dortetia.bytecode.exceptions.ByteCodeException;

abstract class LocalVerifierStackMapFrame extends StackMapFrame {
    private final VerificationTypeList list;
    protected LocalVerifierStackMapFrame(JVMInstruction start, VerificationTypeList list) {
        super(start);
        this.list = list;
    }

    /**
     * Appends in argument order; an empty call adds nothing.
     */
    public void addLocal(VerificationType... type) throws ByteCodeException {
        this.addLocal(Arrays.asList(type));
    }
    public void addLocal(List<VerificationType> types) throws ByteCodeException {
        for (VerificationType type : types) {
            list.add(type);
        }
    }
    /**
     * Each deprecated adder appends one fixed-kind type; addLocal with VerificationType values
     * reaches the same list.
     */
    @Deprecated
    public void addLocalTop() throws ByteCodeException { list.add(new VerificationType(VariableInfo.Top)); }
    @Deprecated
    public void addLocalInteger() throws ByteCodeException { list.add(new VerificationType(VariableInfo.Integer)); }
    @Deprecated
    public void addLocalLong() throws ByteCodeException { list.add(new VerificationType(VariableInfo.Long)); }
    @Deprecated
    public void addLocalDouble() throws ByteCodeException { list.add(new VerificationType(VariableInfo.Double)); }
    @Deprecated
    public void addLocalFloat() throws ByteCodeException { list.add(new VerificationType(VariableInfo.Float)); }
    @Deprecated
    public void addLocalNull() throws ByteCodeException { list.add(new VerificationType(VariableInfo.Null)); }
    @Deprecated
    public void addLocalUninitializedThis() throws ByteCodeException { list.add(new VerificationType(VariableInfo.UninitializedThis)); }
    @Deprecated
    public void addLocalObject(ClassInfo className) throws ByteCodeException { list.add(new VerificationType(className)); }
    @Deprecated
    public void addLocalUninitialized(JVMInstruction newInstr) throws ByteCodeException { list.add(new VerificationType(newInstr)); }
    /**
     * Each class entry becomes a verification type via VerificationType.valueOf, one per argument,
     * in order.
     */
    public void addLocalObjects(ClassInfo ...classNames) throws ByteCodeException {
        for (ClassInfo className : classNames) {
            list.add(VerificationType.valueOf(className));
        }
    }
    public void addLocalObjects(Collection<ClassInfo> classNames) throws ByteCodeException {
        for (ClassInfo className : classNames) {
            list.add(VerificationType.valueOf(className));
        }
    }

    /**
     * Each field descriptor is mapped with VerificationType.valueOf and appended in the
     * collection's iteration order.
     */
    public void addLocalTypes(Collection<FieldDescriptor> types) throws ByteCodeException {
        for (FieldDescriptor type : types) {
            list.add(VerificationType.valueOf(type));
        }
    }

    /**
     * Returns the field itself, so changes made through it change this frame's locals.
     */
    public final VerificationTypeList getLocalTypeList() { return list; }
    @Override
    public void add(ConstantPool cpool) throws ByteCodeException {
        // Pool registration is delegated entirely to the locals list.
        getLocalTypeList().add(cpool);
    }
}
