/*
 * Emits the ladd opcode and reports zero for the locals count.
 */
package dortetia.bytecode.attributes.code;

import dortetia.bytecode.OpCode;

public class LAdd extends SimpleInstruction {

	public LAdd() {
		this.setOpcode(OpCode.ladd);
	}

	@Override
	int getLocalModifier() {
		return 0;
	}
}
