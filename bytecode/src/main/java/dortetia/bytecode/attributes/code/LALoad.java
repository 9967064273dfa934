/*
 * Emits the laload opcode and reports zero for the locals count.
 */
package dortetia.bytecode.attributes.code;

import dortetia.bytecode.OpCode;

public class LALoad extends SimpleInstruction {

	public LALoad() {
		this.setOpcode(OpCode.laload);
	}

	@Override
	int getLocalModifier() {
		return 0;
	}
}
