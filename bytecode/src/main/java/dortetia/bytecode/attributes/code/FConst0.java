/*
 * Builds fconst_0, which pushes the float 0.0, with no operands and a zero local modifier.
 */
package dortetia.bytecode.attributes.code;

import static dortetia.bytecode.OpCode.*;

public class FConst0 extends SimpleInstruction {

    public FConst0() {
                
        setOpcode(fconst_0);
        
    }

    @Override
    int getLocalModifier() {
        return 0;
    }
    
}
