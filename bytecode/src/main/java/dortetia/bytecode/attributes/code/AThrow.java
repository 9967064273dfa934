package dortetia.bytecode.attributes.code;

import dortetia.bytecode.OpCode;

/**
 * Throws an exception
 * 
 *
 */
public class AThrow extends SimpleInstruction
{
	/**
	 * Throws an exception.
	 */
	public AThrow()
	{
		setOpcode(OpCode.athrow);
	}

	@Override
	int getLocalModifier()
	{
		// Throwing reads the operand stack only, so no local slot is needed.
		return 0;
	}
}
