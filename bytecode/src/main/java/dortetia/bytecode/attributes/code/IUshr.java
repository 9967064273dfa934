package dortetia.bytecode.attributes.code;

import dortetia.bytecode.OpCode;

/**
 * Shift an integer (as unsigned) to the right, the right hand side operand is modulo 32
 */
public class IUshr extends SimpleInstruction {
    
    public IUshr() {
        setOpcode(OpCode.iushr);
    }

    /**
     * Touches no local variable, so it adds no slots to the local count.
     */
    @Override
    int getLocalModifier() {
        return 0;
    }
    
}
