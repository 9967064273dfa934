package dortetia.bytecode.attributes.code;

import dortetia.bytecode.OpCode;

/**
 * opcodes: <code>saload</code><br>
 * <br>
 * loads a short from an array<br>
 * <code>
 *     op1
 * ..., arrayref, index &rArr; <br>
 * ..., value
 * </code>
 */
public class SALoad extends SimpleInstruction {
    public SALoad() {
        // The loaded short is sign-extended to an int on the stack.
        this.setOpcode(OpCode.saload);
    }

    @Override
    int getLocalModifier() { return 0; }
}
