package dortetia.bytecode.attributes.code;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import dortetia.bytecode.OpCode;
import dortetia.bytecode.Operand;
import dortetia.bytecode.cpool.ConstantPool;
import dortetia.bytecode.cpool.FieldDescriptor;
import dortetia.bytecode.cpool.InvokeDynamicInfo;
import dortetia.bytecode.cpool.MethodDescriptor;
import dortetia.bytecode.exceptions.ByteCodeException;

/**
 * Invoke a dynamically linked methond.<br><br>
 * 
 * Calculates (at construction time) by how much the stack is modified, since 
 * this is not not possible from the constant pool because that does not 
 * contain information about the expected stack type. <br><br>
 * 
 * be sure to add all operands to the constant pool before writing any 
 * byte code (so that's also for the bootstrap methods)!
 */
public class InvokeDynamic extends JVMInstruction {

    private final InvokeDynamicInfo info;
    private final int push;
    private final int pop;

    public InvokeDynamic(InvokeDynamicInfo info) {
        this.info = info;
        MethodDescriptor md = info.getNameAndType().getDescriptor();
        FieldDescriptor returnType = md.getReturnType();
        // Long and double results take two stack slots and void takes none. A method returning J
        // pushes 2.
        switch (returnType.getBaseType()) {
        case Long:
        case Double:
            this.push = 2;
            break;
        case Void:
            this.push = 0;
            break;
        default:
            this.push = 1;
            break;
        }
        List<FieldDescriptor> params = md.getParameters();
        // The count starts at one slot per parameter and adds one more for each long or double.
        // For (JI) this gives 3. No receiver is popped.
        int popCount = params.size();
        for (FieldDescriptor param : params) {
            switch (param.getBaseType()) {
            case Long:
            case Double:
                popCount++;
            }
        }
        this.pop = popCount;
    }

    @Override
    int getLength() throws ByteCodeException {
        // The length is one opcode byte, a two-byte constant pool index, and two trailing zero
        // bytes, giving 5.
        return 5;
    }

    @Override
    public OpCode opcode() throws ByteCodeException {
        return OpCode.invokedynamic;
    }

    @Override
    protected Collection<? extends Operand> operands() {
        return Arrays.asList(info);
    }

    @Override
    int getLocalModifier() {
        return 0;
    }

    @Override
    int getPush() throws ByteCodeException {
        return push;
    }

    @Override
    int getPop() throws ByteCodeException {
        return pop;
    }

    /**
     * Performs no check against the pool.
     */
    @Override
    boolean validate(ConstantPool cpool) throws ByteCodeException {
        return true;
    }

    @Override
    public void write(DataOutputStream out, ConstantPool cpool) throws IOException, ByteCodeException {
        // The byte order must match getLength(): opcode, then index, then the two zero bytes.
        OpCode.invokedynamic.write(out, cpool);
        info.writeIndex(out, cpool);
        out.writeShort(0);
    }

    @Override
    public void add(ConstantPool cpool) throws ByteCodeException {
        info.add(cpool);
    }
}
