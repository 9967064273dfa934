/*
 * Emits the lconst_1 opcode and reports zero for the locals count.
 */
package dortetia.bytecode.attributes.code;

import dortetia.bytecode.OpCode;

public class LConst1 extends SimpleInstruction {
	public LConst1() {
		this.setOpcode(OpCode.lconst_1);
	}

	@Override
	int getLocalModifier() {
		return 0;
	}
}
