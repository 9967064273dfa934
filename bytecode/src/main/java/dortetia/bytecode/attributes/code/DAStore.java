/*
 * Builds the operand-free dastore instruction, reporting a local modifier of zero.
 */
package dortetia.bytecode.attributes.code;

import dortetia.bytecode.OpCode;

public class DAStore extends SimpleInstruction
{
	public DAStore()
	{
		setOpcode(OpCode.dastore);
	}

	@Override
	int getLocalModifier()
	{
		return 0;
	}
}
