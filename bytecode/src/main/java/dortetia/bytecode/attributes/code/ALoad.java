package dortetia.bytecode.attributes.code;

import dortetia.bytecode.OpCode;
import dortetia.bytecode.U1;
import dortetia.bytecode.U2;
import dortetia.bytecode.exceptions.ByteCodeException;

/**
 * Loads a reference from a local variable onto the stack.
 * 
 */
public class ALoad extends SimpleInstruction
{
	private final int n;

	/**
	 * Loads a reference from a local variable onto the stack. Creates a WIDE
	 * modifier if necessary.
	 * 
	 * @param n
	 *            local variable index
	 * @throws ByteCodeException
	 *             if n is out of bounds
	 */
	public ALoad(final int n) throws ByteCodeException
	{
		this.n = n;
		// Indices 0 to 3 use the one-byte short forms, which carry no operand.
		switch (n)
		{
		case 0:
			setOpcode(OpCode.aload_0);
			break;
		case 1:
			setOpcode(OpCode.aload_1);
			break;
		case 2:
			setOpcode(OpCode.aload_2);
			break;
		case 3:
			setOpcode(OpCode.aload_3);
			break;
		default:
			// Negative indices also reach this branch and fall through to the exception.
			if (n <= 255 && n >= 0)
			{
				setOpcode(OpCode.aload);
				setOperands(new U1(n));
				break;
			}
			else if (n <= 65535 && n >= 0)
			{
				setOpcode(OpCode.wide1);
				setOperands(OpCode.aload, new U2(n));
				break;
			}
			throw new ByteCodeException("aload: index out of bounds: " + n);
		}
	}

	@Override
	int getLocalModifier()
	{
		// Using slot n needs n + 1 locals, e.g. index 4 requires 5.
		return n + 1;
	}
}
