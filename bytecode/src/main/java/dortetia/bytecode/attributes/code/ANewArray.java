package dortetia.bytecode.attributes.code;

import dortetia.bytecode.OpCode;
import dortetia.bytecode.cpool.ClassInfo;

/**
 * Creates a new array.
 * 
 */
public class ANewArray extends SimpleInstruction
{
	/**
	 * Creates a new array.
	 * 
	 * @param type
	 */
	public ANewArray(final ClassInfo type)
	{
		setOpcode(OpCode.anewarray);
		// The class operand names the element type of the new array.
		setOperands(type);
	}

	@Override
	int getLocalModifier()
	{
		return 0;
	}
}
