/*
 * Builds the dup instruction, which has no operands and a zero local modifier.
 */
package dortetia.bytecode.attributes.code;

import static dortetia.bytecode.OpCode.*;

public class Dup extends SimpleInstruction {

    public Dup() {

        setOpcode(dup);

    }

    @Override
    int getLocalModifier() {
        return 0;
    }
    
}
