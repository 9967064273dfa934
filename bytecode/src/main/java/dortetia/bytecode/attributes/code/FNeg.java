/*
 * Builds the fneg instruction; it carries no operands and reports a zero local modifier.
 */
package dortetia.bytecode.attributes.code;

import static dortetia.bytecode.OpCode.*;

public class FNeg extends SimpleInstruction {

    public FNeg() {
        
        setOpcode(fneg);
        
    }

    @Override
    int getLocalModifier() {
        return 0;
    }
    
}
