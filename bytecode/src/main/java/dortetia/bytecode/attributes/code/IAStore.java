/*
 * Builds the iastore instruction, with no operands and a zero local modifier.
 */
package dortetia.bytecode.attributes.code;

import static dortetia.bytecode.OpCode.*;

public class IAStore extends SimpleInstruction {

	public IAStore() {
            
                setOpcode( iastore );
                
        }

	@Override
	int getLocalModifier() {
		return 0;
	}
	
}
