/*
 * Builds the dsub instruction; it carries no operands and reports a zero local modifier.
 */
package dortetia.bytecode.attributes.code;

import static dortetia.bytecode.OpCode.*;

public class DSub extends SimpleInstruction {

    public DSub() {
        
        setOpcode(dsub);
        
    }
    
    @Override
    int getLocalModifier() {
        return 0;
    }
    
}
