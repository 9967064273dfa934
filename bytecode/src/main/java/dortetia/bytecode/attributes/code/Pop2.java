package dortetia.bytecode.attributes.code;

import dortetia.bytecode.OpCode;

/**
 * opcodes <code>pop2</code><br>
 * <br>
 * pop the top one or two values from the operand stack.<br>
 * if the top operand stack element is of the computational type long or double only that value is popped, otherwise the top two values are popped.
 */
public class Pop2 extends SimpleInstruction {

    /**
     * Frees two stack slots: either one long or double, or two single-slot values.
     */
    public Pop2() { this.setOpcode(OpCode.pop2); }

    @Override
    int getLocalModifier() { return 0; }
}
