/*
 * Builds the dup_x1 instruction, with no operands and a zero local modifier.
 */
package dortetia.bytecode.attributes.code;

import static dortetia.bytecode.OpCode.*;

public class DupX1 extends SimpleInstruction {

    public DupX1() {

        setOpcode(dup_x1);

    }

    @Override
    int getLocalModifier() {
        return 0;
    }
    
}
