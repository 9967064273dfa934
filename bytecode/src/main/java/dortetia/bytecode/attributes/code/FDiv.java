/*
 * Builds the fdiv instruction; it carries no operands and reports a zero local modifier.
 */
package dortetia.bytecode.attributes.code;

import static dortetia.bytecode.OpCode.*;

public class FDiv extends SimpleInstruction {

    public FDiv() {
        
        setOpcode(fdiv);
        
    }

    @Override
    int getLocalModifier() {
        return 0;
    }
    
}
