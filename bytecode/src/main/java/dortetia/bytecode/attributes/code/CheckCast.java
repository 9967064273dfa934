package dortetia.bytecode.attributes.code;

import dortetia.bytecode.OpCode;
import dortetia.bytecode.cpool.ClassInfo;

/**
 * Checks whether an object is of a specified type.
 * 
 *
 */
public class CheckCast extends SimpleInstruction
{
	/**
	 * Checks whether an object is of a specified type.
	 * 
	 * @param type
	 */
	public CheckCast(final ClassInfo type)
	{
		setOpcode(OpCode.checkcast);
		// The class operand is the type the object on the stack is checked against.
		setOperands(type);
	}

	@Override
	int getLocalModifier()
	{
		return 0;
	}
}
