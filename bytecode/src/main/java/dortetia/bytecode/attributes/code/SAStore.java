package dortetia.bytecode.attributes.code;

import dortetia.bytecode.OpCode;

/**
 * opcodes: <code>sastore</code><br>
 * <br>
 * stores a short into an array<br>
 * <code>
 *     op1  op2
 * ..., arrayref, index, value &rArr; <br>
 * ...
 * </code>
 */
public class SAStore extends SimpleInstruction {
    public SAStore() {
        // The int value on the stack is truncated to 16 bits when stored.
        this.setOpcode(OpCode.sastore);
    }

    @Override
    int getLocalModifier() { return 0; }
}
