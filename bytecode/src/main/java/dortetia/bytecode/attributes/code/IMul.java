/*
 * Wraps the fixed imul opcode as an instruction object.
 */
package dortetia.bytecode.attributes.code;

import dortetia.bytecode.OpCode;

/**
 * Multiply two integers.
 */
public class IMul extends SimpleInstruction {
    
    public IMul() {
        setOpcode(OpCode.imul);
    }

    @Override
    int getLocalModifier() {
        // Zero, since imul uses no local variable slot.
        return 0;
    }
    
}
