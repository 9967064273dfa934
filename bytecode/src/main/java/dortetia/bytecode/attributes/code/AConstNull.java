package dortetia.bytecode.attributes.code;

import dortetia.bytecode.OpCode;

/**
 * Pushes the null reference onto the stack.
 * 
 *
 */
public class AConstNull extends SimpleInstruction
{
	/**
	 * Pushes the null reference onto the stack.
	 * 
	 *
	 */
	public AConstNull()
	{
		setOpcode(OpCode.aconst_null);
	}

	@Override
	int getLocalModifier()
	{
		// Pushing a constant touches no local variable, hence 0.
		return 0;
	}
}
