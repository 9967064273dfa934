/*
 * Emits the ldiv opcode and reports zero for the locals count.
 */
package dortetia.bytecode.attributes.code;

import dortetia.bytecode.OpCode;

public class LDiv extends SimpleInstruction {
	
	public LDiv() {
		this.setOpcode(OpCode.ldiv);
	}

	@Override
	int getLocalModifier() {
		return 0;
	}
}
