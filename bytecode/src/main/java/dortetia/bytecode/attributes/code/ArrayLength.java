package dortetia.bytecode.attributes.code;

import dortetia.bytecode.OpCode;

/**
 * Gets the length of an array.
 * 
 *
 */
public class ArrayLength extends SimpleInstruction
{
	/**
	 * Gets the length of an array.
	 */
	public ArrayLength()
	{
		setOpcode(OpCode.arraylength);
	}

	@Override
	int getLocalModifier()
	{
		// The array reference comes from the stack, so no local slot is needed.
		return 0;
	}
}
