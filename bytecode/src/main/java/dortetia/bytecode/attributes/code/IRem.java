package dortetia.bytecode.attributes.code;

import dortetia.bytecode.OpCode;

/**
 * Get the remainder of the integer division modulo another integer.
 */
public class IRem extends SimpleInstruction {
    
    /**
     * At run time the JVM throws ArithmeticException when the divisor is zero.
     */
    public IRem() {
        setOpcode(OpCode.irem);
    }

    @Override
    int getLocalModifier() {
        return 0;
    }
    
}
