package dortetia.bytecode.attributes.code;

import dortetia.bytecode.OpCode;

/**
 * opcodes: pop<br>
 * <br>
 * pop the top operand stack value
 */
public class Pop extends SimpleInstruction {

    /**
     * Removes one single-slot value; a long or double needs Pop2.
     */
    public Pop() { this.setOpcode(OpCode.pop); }

    @Override
    int getLocalModifier() { return 0; }
}
