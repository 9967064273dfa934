/*
 * Builds the dup2_x2 instruction, with no operands and a zero local modifier.
 */
package dortetia.bytecode.attributes.code;

import static dortetia.bytecode.OpCode.*;

public class Dup2X2 extends SimpleInstruction {

    public Dup2X2() {
        setOpcode(dup2_x2);
    }
    
    
    @Override
    int getLocalModifier() {
        return 0;
    }
    
}
