/*
 * Emits the lxor opcode and reports zero for the locals count.
 */
package dortetia.bytecode.attributes.code;

import dortetia.bytecode.OpCode;

public class LXOr extends SimpleInstruction {

	public LXOr() {
		this.setOpcode(OpCode.lxor);
	}

	@Override
	int getLocalModifier() {
		return 0;
	}
}
