package dortetia.bytecode.attributes.code;

import dortetia.bytecode.OpCode;
import dortetia.bytecode.U1;
import dortetia.bytecode.U2;
import dortetia.bytecode.exceptions.ByteCodeException;

/**
 * Stores a reference into a local variable.
 * 
 *
 */
public class AStore extends SimpleInstruction
{
	private final int n;

	/**
	 * Stores a reference into a local variable. Automatically creates a WIDE
	 * if necessary.
	 * 
	 * @param n
	 * @throws ByteCodeException
	 *             if n is out of bounds
	 */
	public AStore(final int n) throws ByteCodeException
	{
		this.n = n;
		// Indices 0 to 3 use the one-byte short forms, which carry no operand.
		switch (n)
		{
		case 0:
			setOpcode(OpCode.astore_0);
			break;
		case 1:
			setOpcode(OpCode.astore_1);
			break;
		case 2:
			setOpcode(OpCode.astore_2);
			break;
		case 3:
			setOpcode(OpCode.astore_3);
			break;
		default:
			// Negative indices also reach this branch and fall through to the exception.
			if (n <= 255 && n >= 0)
			{
				setOpcode(OpCode.astore);
				setOperands(new U1(n));
				break;
			}
			else if (n <= 65535 && n >= 0)
			{
				setOpcode(OpCode.wide1);
				setOperands(OpCode.astore, new U2(n));
				break;
			}
			throw new ByteCodeException("astore: local variable index out of bounds " + n);
		}
	}

	@Override
	int getLocalModifier()
	{
		// Writing slot n needs n + 1 locals, e.g. index 7 requires 8.
		return n + 1;
	}
}
