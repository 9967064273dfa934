/*
 * Builds the operand-free caload instruction, reporting a local modifier of zero.
 */
package dortetia.bytecode.attributes.code;

import dortetia.bytecode.OpCode;

public class CALoad extends SimpleInstruction
{
	public CALoad()
	{
		setOpcode(OpCode.caload);
	}

	@Override
	int getLocalModifier()
	{
		return 0;
	}
}
