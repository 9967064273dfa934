/*
 * Builds an invokeinterface instruction. Its count operand is the number of popped slots, receiver
 * included, and it is followed by a zero byte.
 */
package dortetia.bytecode.attributes.code;

import dortetia.bytecode.OpCode;
import dortetia.bytecode.U1;
import dortetia.bytecode.cpool.InterfaceMethodRefInfo;
import dortetia.bytecode.exceptions.ByteCodeException;

/**
 * Invoke an interface method.
 *
 */
public class InvokeInterface extends InvokeInstruction {
    
    /**
     * Field initializers run after the super constructor, so this call already sees the parameters
     * read from the descriptor.
     */
    private final int pop = super.getPop();

    public InvokeInterface(InterfaceMethodRefInfo method) throws ByteCodeException {
        super(method, OpCode.invokeinterface);
        // The count must fit the single unsigned byte operand.
        if (pop > 0xFF) {
            throw new ByteCodeException("invokeinterface: count argument out of bounds: " + pop);
        }
        setOperands(method, new U1(pop), U1.ZERO);
    }

    @Override
    int getPop() {
        return pop;
    }

    @Override
    int getLocalModifier() {
        return 0;
    }
    
}
