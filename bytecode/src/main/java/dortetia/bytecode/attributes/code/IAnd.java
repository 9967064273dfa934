/*
 * Builds the iand instruction, the bitwise and of two ints, with no operands and a zero local
 * modifier.
 */
package dortetia.bytecode.attributes.code;

import static dortetia.bytecode.OpCode.*;

public class IAnd extends SimpleInstruction {

	public IAnd() {
            
                setOpcode( iand );
                
        }
        
        @Override
        int getLocalModifier() {
            return 0;
        }
	
}
