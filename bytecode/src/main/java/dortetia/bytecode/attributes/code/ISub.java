package dortetia.bytecode.attributes.code;

import dortetia.bytecode.OpCode;

/**
 * Subtract one integer of on top of the stack from another.
 */
public class ISub extends SimpleInstruction {
    
    /**
     * Pops two ints and subtracts the top value from the one beneath it.
     */
    public ISub() {
        setOpcode(OpCode.isub);
    }

    @Override
    int getLocalModifier() {
        return 0;
    }
    
}
