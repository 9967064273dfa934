/*
 * Builds the operand-free aastore instruction, reporting a local modifier of zero.
 */
package dortetia.bytecode.attributes.code;

import dortetia.bytecode.OpCode;

public class AAStore extends SimpleInstruction
{
	public AAStore()
	{
		setOpcode(OpCode.aastore);
	}

	@Override
	int getLocalModifier()
	{
		return 0;
	}
}
