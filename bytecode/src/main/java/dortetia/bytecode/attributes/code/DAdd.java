package dortetia.bytecode.attributes.code;

import dortetia.bytecode.OpCode;

/**
 * Adds the top two double values of the stack.
 * 
 *
 */
public class DAdd extends SimpleInstruction
{
	/**
	 * Adds the top two double values of the stack.
	 */
	public DAdd()
	{
		setOpcode(OpCode.dadd);
	}

	@Override
	int getLocalModifier()
	{
		// Arithmetic works on the operand stack only, so no local slot is needed.
		return 0;
	}
}
