/*
 * Emits the lrem opcode and reports zero for the locals count.
 */
package dortetia.bytecode.attributes.code;

import dortetia.bytecode.OpCode;

public class LRem extends SimpleInstruction {

	public LRem() {
		this.setOpcode(OpCode.lrem);
	}

	@Override
	int getLocalModifier() {
		return 0;
	}
}
