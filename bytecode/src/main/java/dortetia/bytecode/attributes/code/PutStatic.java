/*
 * Emits putstatic for a field reference, popping only the value stored.
 */
package dortetia.bytecode.attributes.code;

import dortetia.bytecode.OpCode;
import dortetia.bytecode.cpool.FieldRefInfo;

public class PutStatic extends SimpleInstruction {
    private final int pop;

    public PutStatic(FieldRefInfo field) {
        this.setOpcode(OpCode.putstatic);
        this.setOperands(field);
        // long and double values use two slots on the stack
        this.pop = field.getNameAndType().getDescriptor().isLongOrDouble() ? 2 : 1;
    }

    @Override
    int getPop() { return pop; }

    @Override
    int getLocalModifier() { return 0; }
}
