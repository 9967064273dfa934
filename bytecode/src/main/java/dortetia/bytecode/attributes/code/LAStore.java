/*
 * Emits the lastore opcode and reports zero for the locals count.
 */
package dortetia.bytecode.attributes.code;

import dortetia.bytecode.OpCode;

public class LAStore extends SimpleInstruction {

	public LAStore() {
		this.setOpcode(OpCode.lastore);
	}

	@Override
	int getLocalModifier() {
		return 0;
	}
}
