/*
 * Builds the dup2 instruction, which has no operands and a zero local modifier.
 */
package dortetia.bytecode.attributes.code;

import static dortetia.bytecode.OpCode.*;

public class Dup2 extends SimpleInstruction {

    public Dup2() {
        setOpcode(dup2);
    }
    
    
    @Override
    int getLocalModifier() {
        return 0;
    }
    
}
