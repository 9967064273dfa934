/*
 * Builds the dup_x2 instruction, with no operands and a zero local modifier.
 */
package dortetia.bytecode.attributes.code;

import static dortetia.bytecode.OpCode.*;

public class DupX2 extends SimpleInstruction {

    public DupX2() {

        setOpcode(dup_x2);

    }

    @Override
    int getLocalModifier() {
        return 0;
    }
    
}
