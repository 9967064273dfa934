/*
 * Models the swap instruction, setting its opcode and reporting a local modifier of 0.
 */
package dortetia.bytecode.attributes.code;

import dortetia.bytecode.OpCode;

public class Swap extends SimpleInstruction {
    public Swap() {
        this.setOpcode(OpCode.swap);
    }

    @Override
    int getLocalModifier() {
        return 0;
    }
}
