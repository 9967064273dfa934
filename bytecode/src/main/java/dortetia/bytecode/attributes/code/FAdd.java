/*
 * Builds the fadd instruction; it carries no operands and reports a zero local modifier.
 */
package dortetia.bytecode.attributes.code;

import static dortetia.bytecode.OpCode.*;

public class FAdd extends SimpleInstruction {

    public FAdd() {
        
        setOpcode(fadd);
        
    }

    @Override
    int getLocalModifier() {
        return 0;
    }
    
}
