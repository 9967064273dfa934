/*
 * Emits the lor opcode and reports zero for the locals count.
 */
package dortetia.bytecode.attributes.code;

import dortetia.bytecode.OpCode;

public class LOr extends SimpleInstruction {

	public LOr() {
		this.setOpcode(OpCode.lor);
	}

	@Override
	int getLocalModifier() {
		return 0;
	}
}
