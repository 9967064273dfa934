/*
 * Base for frames that carry operand stack entries in a VerificationTypeList. The add methods turn
 * their inputs into verification types and append them in argument order. add(ConstantPool)
 * registers the list's pool entries, and subclasses size and write the same list.
 */
package dortetia.bytecode.attributes.code;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import dortetia.bytecode.cpool.ClassInfo;
import dortetia.bytecode.cpool.ConstantPool;
import dortetia.bytecode.cpool.FieldDescriptor;
import dortetia.bytecode.exceptions.ByteCodeException;

abstract class StackVerifierStackMapFrame extends StackMapFrame {
    /**
     * getStackTypeList returns this list itself rather than a copy, so changes made through it
     * affect the frame.
     */
    private final VerificationTypeList list;

    protected StackVerifierStackMapFrame(final JVMInstruction start, final VerificationTypeList list) {
        super(start);
        this.list = list;
    }

    public void addStack(final VerificationType... type) throws ByteCodeException {
        // Arrays.asList lets the varargs form pass its arguments to the list overload without
        // copying them.
        this.addStack(Arrays.asList(type));
    }

    public void addStack(final List<VerificationType> types) throws ByteCodeException {
        // Types are appended in order; if the list throws, the types added before it stay in
        // place.
        for (VerificationType type : types) {
            list.add(type);
        }
    }

    @Deprecated
    public void addStackTop() throws ByteCodeException {
        // The older single-type adders build each VerificationType directly instead of going
        // through makeObject or valueOf.
        list.add(new VerificationType(VariableInfo.Top));
    }

    @Deprecated
    public void addStackInteger() throws ByteCodeException {
        list.add(new VerificationType(VariableInfo.Integer));
    }

    @Deprecated
    public void addStackFloat() throws ByteCodeException {
        list.add(new VerificationType(VariableInfo.Float));
    }

    @Deprecated
    public void addStackDouble() throws ByteCodeException {
        list.add(new VerificationType(VariableInfo.Double));
    }

    @Deprecated
    public void addStackLong() throws ByteCodeException {
        list.add(new VerificationType(VariableInfo.Long));
    }

    @Deprecated
    public void addStackNull() throws ByteCodeException {
        list.add(new VerificationType(VariableInfo.Null));
    }

    @Deprecated
    public void addStackUninitializedThis() throws ByteCodeException {
        list.add(new VerificationType(VariableInfo.UninitializedThis));
    }

    @Deprecated
    public void addStackUninitialized(final JVMInstruction newInstr) throws ByteCodeException {
        list.add(new VerificationType(newInstr));
    }

    @Deprecated
    public void addStackObject(final ClassInfo className) throws ByteCodeException {
        list.add(new VerificationType(className));
    }

    public void addStackObjects(final ClassInfo... classNames) throws ByteCodeException {
        for (final ClassInfo className : classNames) {
            // Each class becomes an object verification type through makeObject.
            list.add(VerificationType.makeObject(className));
        }
    }

    public void addStackObjects(final Collection<ClassInfo> classNames) throws ByteCodeException {
        for (final ClassInfo className : classNames) {
            list.add(VerificationType.makeObject(className));
        }
    }

    public void addStackTypes(final Collection<FieldDescriptor> types) throws ByteCodeException {
        for (final FieldDescriptor descr : types) {
            // VerificationType.valueOf turns each field descriptor into one verification type
            // entry.
            list.add(VerificationType.valueOf(descr));
        }
    }

    public final VerificationTypeList getStackTypeList() {
        return list;
    }

    @Override
    public void add(final ConstantPool cpool) throws ByteCodeException {
        // Only the stack list has pool entries; subclasses that take their locals from the
        // predecessor add nothing more.
        this.getStackTypeList().add(cpool);
    }
}
