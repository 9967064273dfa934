package dortetia.bytecode.attributes.code;

import dortetia.bytecode.OpCode;
import dortetia.bytecode.cpool.FieldRefInfo;

public class PutStatic extends SimpleInstruction {
    public PutStatic(FieldRefInfo field) {
        this.setOpcode(OpCode.putstatic);
        // Pops only the value; unlike putfield, there is no object reference.
        this.setOperands(field);
    }

    @Override
    int getLocalModifier() { return 0; }
}
