/*
 * Emits the lshl opcode and reports zero for the locals count.
 */
package dortetia.bytecode.attributes.code;

import dortetia.bytecode.OpCode;

public class LShl extends SimpleInstruction {

	public LShl() {
		this.setOpcode(OpCode.lshl);
	}

	@Override
	int getLocalModifier() {
		return 0;
	}
}
