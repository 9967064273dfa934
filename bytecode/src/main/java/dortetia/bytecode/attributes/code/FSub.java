/*
 * Builds the fsub instruction; it carries no operands and reports a zero local modifier.
 */
package dortetia.bytecode.attributes.code;

import static dortetia.bytecode.OpCode.*;

public class FSub extends SimpleInstruction {

    public FSub() {
        
        setOpcode(fsub);
        
    }
    
    @Override
    int getLocalModifier() {
        return 0;
    }
    
}
