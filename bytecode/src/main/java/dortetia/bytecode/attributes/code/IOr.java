/*
 * Wraps the fixed ior opcode as an instruction object.
 */
package dortetia.bytecode.attributes.code;

import dortetia.bytecode.OpCode;

/**
 * Bitwise <code>or</code> of two integers.
 */
public class IOr extends SimpleInstruction {
    
    public IOr() {
        setOpcode(OpCode.ior);
    }

    @Override
    int getLocalModifier() {
        // Zero, since the bitwise or uses no local variable slot.
        return 0;
    }
    
}
