package dortetia.bytecode.attributes.code;

import dortetia.bytecode.OpCode;

/**
 * Loads a byte or boolean from an array.
 * 
 *
 */
public class BALoad extends SimpleInstruction
{
	/**
	 * Loads a byte or boolean from an array.
	 */
	public BALoad()
	{
		setOpcode(OpCode.baload);
	}

	@Override
	int getLocalModifier()
	{
		// Array loads read only the operand stack, so no local slot is needed.
		return 0;
	}
}
