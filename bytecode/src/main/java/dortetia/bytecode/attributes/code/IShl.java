package dortetia.bytecode.attributes.code;

import dortetia.bytecode.OpCode;

/**
 * Shift an integer to the left, the right hand operand is modulo 32.
 * 
 */
public class IShl extends SimpleInstruction {
    
    public IShl() {
        setOpcode(OpCode.ishl);
    }

    /**
     * Touches no local variable, so it adds no slots to the local count.
     */
    @Override
    int getLocalModifier() {
        return 0;
    }
    
}
