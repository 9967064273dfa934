package dortetia.bytecode.attributes.code;

import dortetia.bytecode.OpCode;

/**
 * Loads a reference from an array.
 * 
 */
public class AALoad extends SimpleInstruction
{
	/**
	 * Loads a reference from an array.
	 * 
	 */
	public AALoad()
	{
		setOpcode(OpCode.aaload);
	}

	@Override
	int getLocalModifier()
	{
		// Array loads read only the operand stack, so no local slot is needed.
		return 0;
	}
}
