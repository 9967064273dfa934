/*
 * Builds the dmul instruction, which has no operands and a zero local modifier.
 */
package dortetia.bytecode.attributes.code;

import static dortetia.bytecode.OpCode.*;

public class DMul extends SimpleInstruction{

    public DMul(){

        setOpcode(dmul);

    }

    @Override
    int getLocalModifier() {
        return 0;
    }
    
}
