package dortetia.bytecode.attributes.code;

import java.io.DataOutputStream;
import java.io.IOException;

import dortetia.bytecode.OpCode;
import dortetia.bytecode.Operand;
import dortetia.bytecode.cpool.ConstantPool;
import dortetia.bytecode.exceptions.ByteCodeException;

/**
 * <p>
 * Pseudo-operand for the primitive array type of newarray instructions.
 * </p>
 * 
 *
 */
public enum ArrayType implements Operand
{
	/**Used for boolean arrays**/
	BOOLEAN(4),
	/**Used for char arrays**/
	CHAR(5),
	/**Used for float arrays**/
	FLOAT(6),
	/**Used for double arrays**/
	DOUBLE(7),
	/**Used for byte arrays**/
	BYTE(8),
	/**Used for short arrays**/
	SHORT(9),
	/**Used for int arrays**/
	INT(10),
	/**Used for long arrays**/
	LONG(11);

	/**
	 * The atype code written after newarray.
	 */
	public final int intValue;

	private ArrayType(final int value)
	{
		this.intValue = value;
	}

	@Override
	public void write(final DataOutputStream out, final ConstantPool cpool) throws IOException
	{
		// Exactly one byte, matching the U1 size reported below.
		out.writeByte(intValue);
	}

	@Override
	public OpCode.OpSize getDefaultLengthAsOperand()
	{
		return OpCode.OpSize.U1;
	}

	@Override
	public void writeIndex(final DataOutputStream out, final ConstantPool cpool) throws IOException, ByteCodeException
	{
		// No constant-pool entry is involved; the index is the atype code itself.
		this.write(out, cpool);
	}

	@Override
	public long getAddress(final ConstantPool cpool) throws ByteCodeException
	{
		// The address here is the raw atype code, not a code offset.
		return intValue;
	}
}
