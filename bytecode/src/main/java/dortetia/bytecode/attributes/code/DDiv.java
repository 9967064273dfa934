/*
 * Builds the operand-free ddiv instruction, with a local modifier of zero.
 */
package dortetia.bytecode.attributes.code;

import dortetia.bytecode.OpCode;

public class DDiv extends SimpleInstruction
{
	public DDiv()
	{
		setOpcode(OpCode.ddiv);
	}

	@Override
	int getLocalModifier()
	{
		return 0;
	}
}
