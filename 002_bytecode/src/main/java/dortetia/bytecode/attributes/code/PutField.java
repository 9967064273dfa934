package dortetia.bytecode.attributes.code;

import dortetia.bytecode.OpCode;
import dortetia.bytecode.cpool.FieldRefInfo;

public class PutField extends SimpleInstruction {
    public PutField(FieldRefInfo field) {
        this.setOpcode(OpCode.putfield);
        // Pops the object reference and the value; the field reference is the only operand.
        this.setOperands(field);
    }

    @Override
    int getLocalModifier() { return 0; }
}
