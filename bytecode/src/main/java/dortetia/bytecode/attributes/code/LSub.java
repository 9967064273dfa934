/*
 * Emits the lsub opcode and reports zero for the locals count.
 */
package dortetia.bytecode.attributes.code;

import dortetia.bytecode.OpCode;

public class LSub extends SimpleInstruction {

	public LSub() {
		this.setOpcode(OpCode.lsub);
	}

	@Override
	int getLocalModifier() {
		return 0;
	}
}
