/*
 * Emits the lushr opcode and reports zero for the locals count.
 */
package dortetia.bytecode.attributes.code;

import dortetia.bytecode.OpCode;

public class LUShr extends SimpleInstruction {

	public LUShr() {
		this.setOpcode(OpCode.lushr);
	}

	@Override
	int getLocalModifier() {
		return 0;
	}
}
