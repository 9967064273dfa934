/*
 * Builds the frem instruction, which has no operands and a zero local modifier.
 */
package dortetia.bytecode.attributes.code;

import static dortetia.bytecode.OpCode.*;

public class FRem extends SimpleInstruction {

    public FRem() {

        setOpcode(frem);

    }

    @Override
    int getLocalModifier() {
        return 0;
    }
    
}
