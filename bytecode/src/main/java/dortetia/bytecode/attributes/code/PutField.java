/*
 * Emits putfield for a field reference, popping the object reference plus the value stored.
 */
package dortetia.bytecode.attributes.code;

import dortetia.bytecode.OpCode;
import dortetia.bytecode.cpool.FieldRefInfo;

public class PutField extends SimpleInstruction {
    private final int pop;

    public PutField(FieldRefInfo field) {
        this.setOpcode(OpCode.putfield);
        this.setOperands(field);
        // long and double values use two slots on the stack
        this.pop = field.getNameAndType().getDescriptor().isLongOrDouble() ? 3 : 2;
    }

    @Override
    int getPop() { return pop; }

    @Override
    int getLocalModifier() { return 0; }
}
