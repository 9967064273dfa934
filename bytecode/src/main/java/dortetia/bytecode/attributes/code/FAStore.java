/*
 * Builds the fastore instruction, with no operands and a zero local modifier.
 */
package dortetia.bytecode.attributes.code;

import static dortetia.bytecode.OpCode.*;

public class FAStore extends SimpleInstruction {

    public FAStore() {

        setOpcode(fastore);

    }

    @Override
    int getLocalModifier() {
        return 0;
    }
    
}
