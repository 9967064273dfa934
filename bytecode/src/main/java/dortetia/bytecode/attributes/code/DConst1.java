package dortetia.bytecode.attributes.code;

import dortetia.bytecode.OpCode;

/**
 * Pushes the constant 1.0d onto the stack.
 * 
 *
 */
public class DConst1 extends SimpleInstruction
{
	/**
	 * Pushes the constant 1.0d onto the stack.
	 */
	public DConst1()
	{
		setOpcode(OpCode.dconst_1);
	}

	@Override
	int getLocalModifier()
	{
		// Pushing a constant touches no local variable, hence 0.
		return 0;
	}
}
