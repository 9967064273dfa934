/*
 * Emits the lneg opcode and reports zero for the locals count.
 */
package dortetia.bytecode.attributes.code;

import dortetia.bytecode.OpCode;

public class LNeg extends SimpleInstruction {

	public LNeg() {
		this.setOpcode(OpCode.lneg);
	}

	@Override
	int getLocalModifier() {
		return 0;
	}
}
