/*
 * Shared base for the method invocation instructions. The constructor reads the parameter and
 * return types from the method reference's descriptor and sets the opcode. The stack effect is
 * then computed from those types on each call. Every opcode except invokestatic also pops the
 * receiver reference as one extra slot.
 */
package dortetia.bytecode.attributes.code;

import java.util.List;

import dortetia.bytecode.OpCode;
import dortetia.bytecode.cpool.FieldDescriptor;
import dortetia.bytecode.cpool.MethodDescriptor;
import dortetia.bytecode.cpool.MethodRefInfo;

/**
 * Finitly many versions of the <code>invoke&lt;method&gt;</code> instructions.
 * This class abstracts over all of them. This manages push and pop counts 
 * etc.
 */
abstract class InvokeInstruction extends SimpleInstruction {
    
    private final List<FieldDescriptor> params;
    private final FieldDescriptor returnType;
    /**
     * True when the opcode pops a receiver object reference below the arguments.
     */
    private final boolean popsRef;

    protected InvokeInstruction(MethodRefInfo method, OpCode opcode) {
        MethodDescriptor descr = method.getNameAndType().getDescriptor();
        this.params = descr.getParameters();
        this.returnType = descr.getReturnType();
        // Only invokestatic is taken to have no receiver, and any other opcode passed in counts
        // one.
        switch (opcode) {
        case invokestatic:
            popsRef = false;
            break;
        default:
            popsRef = true;
        }
        setOpcode(opcode);
    }

    @Override
    int getPush() {
        return calcPush(returnType);
    }

    @Override
    int getPop() {
        // Example: a non-static call taking (int, long) pops 1 + 2 + 1 = 4 slots.
        return popsRef ? calcPop(params) + 1 : calcPop(params);
    }

    @Override
    int getLocalModifier() {
        return 0;
    }
    
    private static int calcPop(List<FieldDescriptor> fields) {
        // Start with one slot per parameter, then add one more for each long or double, since
        // those take two slots.
        int count = fields.size();
        for (FieldDescriptor fd : fields) {
            if (fd.isLongOrDouble()) {
                count++;
            }
        }
        return count;
    }
    
    private static int calcPush(FieldDescriptor type) {
        // Void pushes nothing, long and double push two slots, and every other type pushes one.
        if (type.isVoid()) {
            return 0;
        } else if (type.isLongOrDouble()) {
            return 2;
        } else {
            return 1;
        }
    }

}
