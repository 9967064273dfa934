/*
 * Emits the land opcode and reports zero for the locals count.
 */
package dortetia.bytecode.attributes.code;

import dortetia.bytecode.OpCode;

public class LAnd extends SimpleInstruction {

	public LAnd() {
		this.setOpcode(OpCode.land);
	}

	@Override
	int getLocalModifier() {
		return 0;
	}
}
