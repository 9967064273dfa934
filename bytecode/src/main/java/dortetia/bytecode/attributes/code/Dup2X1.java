/*
 * Builds the dup2_x1 instruction, with no operands and a zero local modifier.
 */
package dortetia.bytecode.attributes.code;

import static dortetia.bytecode.OpCode.*;

public class Dup2X1 extends SimpleInstruction {

    public Dup2X1() {
        setOpcode(dup2_x1);
    }

    @Override
    int getLocalModifier() {
        return 0;
    }
    
}
