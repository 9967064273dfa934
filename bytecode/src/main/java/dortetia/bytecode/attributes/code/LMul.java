/*
 * Emits the lmul opcode and reports zero for the locals count.
 */
package dortetia.bytecode.attributes.code;

import dortetia.bytecode.OpCode;

public class LMul extends SimpleInstruction {

	public LMul() {
		this.setOpcode(OpCode.lmul);
	}
	
	@Override
	int getLocalModifier() {
		return 0;
	}
}
