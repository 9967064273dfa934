/*
 * Emits the lcmp opcode and reports zero for the locals count.
 */
package dortetia.bytecode.attributes.code;

import dortetia.bytecode.OpCode;

public class LCmp extends SimpleInstruction {

	public LCmp() {
		this.setOpcode(OpCode.lcmp);
	}

	@Override
	int getLocalModifier() {
		return 0;
	}
}
