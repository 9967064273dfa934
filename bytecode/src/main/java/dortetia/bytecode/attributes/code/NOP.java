package dortetia.bytecode.attributes.code;

import dortetia.bytecode.OpCode;

/**
 * opcodes: <code>nop</code><br>
 * <br>
 * no operation<br>
 * <code>
 * no operation
 * </code>
 */
public class NOP extends SimpleInstruction {
    /**
     * Sets only the opcode; there are no operands.
     */
    public NOP() {
        this.setOpcode(OpCode.nop);
    }

    @Override
    int getLocalModifier() { return 0; }
}
