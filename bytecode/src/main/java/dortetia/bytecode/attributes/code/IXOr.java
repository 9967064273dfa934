/*
 * Wraps the fixed ixor opcode as an instruction object.
 */
package dortetia.bytecode.attributes.code;

import dortetia.bytecode.OpCode;

/**
 * Bitwise xor of two integers.
 */
public class IXOr extends SimpleInstruction {
    
    public IXOr() {
        setOpcode(OpCode.ixor);
    }

    @Override
    int getLocalModifier() {
        // Zero, since the bitwise xor uses no local variable slot.
        return 0;
    }
    
}
