/*
 * Builds the operand-free daload instruction, reporting a local modifier of zero.
 */
package dortetia.bytecode.attributes.code;

import dortetia.bytecode.OpCode;

public class DALoad extends SimpleInstruction
{
	public DALoad()
	{
		setOpcode(OpCode.daload);
	}

	@Override
	int getLocalModifier()
	{
		return 0;
	}
}
