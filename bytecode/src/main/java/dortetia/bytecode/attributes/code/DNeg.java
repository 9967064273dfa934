/*
 * Builds the dneg instruction; it carries no operands and reports a zero local modifier.
 */
package dortetia.bytecode.attributes.code;

import static dortetia.bytecode.OpCode.*;

public class DNeg extends SimpleInstruction{

    public DNeg() {
        
        setOpcode(dneg);
        
    }
    
    @Override
    int getLocalModifier() {
        return 0;
    }
    
}
