package dortetia.bytecode.attributes.code;

import dortetia.bytecode.OpCode;

/**
 * Negate the integer on top of the stack.
 */
public class INeg extends SimpleInstruction {
    
    /**
     * Negating Integer.MIN_VALUE wraps and yields Integer.MIN_VALUE again.
     */
    public INeg() {
        setOpcode(OpCode.ineg);
    }

    @Override
    int getLocalModifier() {
        return 0;
    }
    
}
