/*
 * Builds the operand-free castore instruction, reporting a local modifier of zero.
 */
package dortetia.bytecode.attributes.code;

import dortetia.bytecode.OpCode;

public class CAStore extends SimpleInstruction
{
	public CAStore()
	{
		setOpcode(OpCode.castore);
	}

	@Override
	int getLocalModifier()
	{
		return 0;
	}
}
