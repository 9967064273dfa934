package dortetia.bytecode.attributes.code;

import java.io.DataOutputStream;
import java.io.IOException;

import dortetia.bytecode.OpCode;
import dortetia.bytecode.Operand;
import dortetia.bytecode.cpool.ConstantPool;
import dortetia.bytecode.exceptions.ByteCodeAddressOverflow;
import dortetia.bytecode.exceptions.ByteCodeException;

/**
 * The comparison between two values and the resulting conditional branch. This
 * is used for comparison operations such as if_icmpeq.
 * 
 *
 */
abstract class CompareInstruction extends JumpInstruction
{
	private final Operand branchTarget;

	/**
	 * The comparison between two values and the resulting conditional branch.
	 * This is used for comparison operations such as if_icmpeq.
	 * 
	 * @param opcode
	 * @param branchTarget
	 */
	protected CompareInstruction(final OpCode opcode, final Operand branchTarget)
	{
		setOpcode(opcode);
		setOperands(branchTarget);
		this.branchTarget = branchTarget;
	}

	@Override
	boolean validate(final ConstantPool cpool) throws ByteCodeException
	{
		// The offset is relative to this instruction's own address, e.g. target 130 from address
		// 100 gives 30.
		final long diff = branchTarget.getAddress(cpool) - this.getAddress(cpool);
		// Must fit a signed 16-bit offset, from -32768 to 32767; larger jumps fail here, before
		// writing.
		if (diff > Short.MAX_VALUE || diff < Short.MIN_VALUE)
		{
			throw new ByteCodeAddressOverflow(this.opcode() + ": Target address exceeds signed short range.");
		}
		return true;
	}

	@Override
	public void write(final DataOutputStream out, final ConstantPool cpool) throws IOException, ByteCodeException
	{
		this.opcode().write(out, cpool);
		// Opcode byte, then the two-byte signed offset: 3 bytes in total.
		this.diffS2(branchTarget, cpool).write(out, cpool);
	}
}
