/*
 * Emits the lconst_0 opcode and reports zero for the locals count.
 */
package dortetia.bytecode.attributes.code;

import dortetia.bytecode.OpCode;

public class LConst0 extends SimpleInstruction {

	public LConst0() {
		this.setOpcode(OpCode.lconst_0);
	}

	@Override
	int getLocalModifier() {
		return 0;
	}
}
