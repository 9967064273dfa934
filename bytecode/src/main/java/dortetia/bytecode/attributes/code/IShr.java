package dortetia.bytecode.attributes.code;

import dortetia.bytecode.OpCode;

/**
 * Shift an integer to the right, the sign bit is propagated to the left-most bit, the right hand operand is modulo 32. 
 */
public class IShr extends SimpleInstruction {
    
    public IShr() {
        setOpcode(OpCode.ishr);
    }

    /**
     * Touches no local variable, so it adds no slots to the local count.
     */
    @Override
    int getLocalModifier() {
        return 0;
    }
    
}
