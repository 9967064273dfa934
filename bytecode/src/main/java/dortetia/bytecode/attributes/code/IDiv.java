/*
 * Wraps the fixed idiv opcode as an instruction object.
 */
package dortetia.bytecode.attributes.code;

import dortetia.bytecode.OpCode;

/**
 * Divide two integers.
 */
public class IDiv extends SimpleInstruction {
    
    public IDiv() {
        setOpcode(OpCode.idiv);
    }

    @Override
    int getLocalModifier() {
        // Zero, since idiv uses no local variable slot.
        return 0;
    }
    
}
