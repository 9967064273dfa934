/*
 * Builds the fmul instruction, which has no operands and a zero local modifier.
 */
package dortetia.bytecode.attributes.code;

import static dortetia.bytecode.OpCode.*;

public class FMul extends SimpleInstruction {

    public FMul() {

        setOpcode(fmul);

    }

    @Override
    int getLocalModifier() {
        return 0;
    }
    
}
