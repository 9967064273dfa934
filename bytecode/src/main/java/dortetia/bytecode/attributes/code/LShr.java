/*
 * Emits the lshr opcode and reports zero for the locals count.
 */
package dortetia.bytecode.attributes.code;

import dortetia.bytecode.OpCode;

public class LShr extends SimpleInstruction {

	public LShr() {
		this.setOpcode(OpCode.lshr);
	}

	@Override
	int getLocalModifier() {
		return 0;
	}
}
