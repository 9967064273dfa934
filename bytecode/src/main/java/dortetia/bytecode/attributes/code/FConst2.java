/*
 * Builds fconst_2, which pushes the float 2.0, with no operands and a zero local modifier.
 */
package dortetia.bytecode.attributes.code;

import static dortetia.bytecode.OpCode.*;

public class FConst2 extends SimpleInstruction {

    public FConst2() {
                
        setOpcode(fconst_2);
        
    }

    @Override
    int getLocalModifier() {
        return 0;
    }
    
}
