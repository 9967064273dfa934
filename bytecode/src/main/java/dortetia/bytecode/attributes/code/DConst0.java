package dortetia.bytecode.attributes.code;

import dortetia.bytecode.OpCode;

/**
 * Pushes the constant 0.0d onto the stack.
 * 
 *
 */
public class DConst0 extends SimpleInstruction
{
	/**
	 * Pushes the constant 0.0d onto the stack.
	 */
	public DConst0()
	{
		setOpcode(OpCode.dconst_0);
	}

	@Override
	int getLocalModifier()
	{
		// Pushing a constant touches no local variable, hence 0.
		return 0;
	}
}
