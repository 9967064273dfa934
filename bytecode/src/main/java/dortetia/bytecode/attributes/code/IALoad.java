/*
 * Builds the iaload instruction, which loads an int from an array, with no operands and a zero
 * local modifier.
 */
package dortetia.bytecode.attributes.code;

import static dortetia.bytecode.OpCode.*;

public class IALoad extends SimpleInstruction {

	public IALoad() {
            
                setOpcode( iaload );
                
        }
        
        @Override
        int getLocalModifier() {
            
            return 0;
            
        }
	
}
