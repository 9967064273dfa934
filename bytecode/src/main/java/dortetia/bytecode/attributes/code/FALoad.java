/*
 * Builds the faload instruction, with no operands and a zero local modifier.
 */
package dortetia.bytecode.attributes.code;

import static dortetia.bytecode.OpCode.*;

public class FALoad extends SimpleInstruction {

    public FALoad() {

        setOpcode(faload);

    }

    @Override
    int getLocalModifier() {
        return 0;
    }
    
}
