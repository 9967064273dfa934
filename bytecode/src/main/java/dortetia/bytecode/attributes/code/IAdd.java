/*
 * Builds the iadd instruction; it carries no operands and reports a zero local modifier.
 */
package dortetia.bytecode.attributes.code;

import static dortetia.bytecode.OpCode.*;

public class IAdd extends SimpleInstruction {

	public IAdd() {
            
                setOpcode( iadd );
                
        }

    @Override
    int getLocalModifier() {
        return 0;
    }
	
}
