package dortetia.bytecode.attributes.code;

import dortetia.bytecode.OpCode;

/**
 * Stores a byte or boolean into an array.
 * 
 *
 */
public class BAStore extends SimpleInstruction
{
	/**
	 * Stores a byte or boolean into an array.
	 */
	public BAStore()
	{
		setOpcode(OpCode.bastore);
	}

	@Override
	int getLocalModifier()
	{
		// Array stores take all operands from the stack, so no local slot is needed.
		return 0;
	}
}
