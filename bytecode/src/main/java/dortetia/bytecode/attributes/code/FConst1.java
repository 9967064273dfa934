/*
 * Builds fconst_1, which pushes the float 1.0, with no operands and a zero local modifier.
 */
package dortetia.bytecode.attributes.code;

import static dortetia.bytecode.OpCode.*;

public class FConst1 extends SimpleInstruction {

    public FConst1() {
                
        setOpcode(fconst_1);
        
    }

    @Override
    int getLocalModifier() {
        return 0;
    }
    
}
