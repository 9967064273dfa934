/*
 * Builds the drem instruction; it carries no operands and reports a zero local modifier.
 */
package dortetia.bytecode.attributes.code;

import static dortetia.bytecode.OpCode.*;

public class DRem extends SimpleInstruction {
    
    public DRem() {
        
        setOpcode(drem);
        
    }

    @Override
    int getLocalModifier() {
        return 0;
    }
    
}
