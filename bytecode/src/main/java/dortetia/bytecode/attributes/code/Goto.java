/*
 * Builds an unconditional branch to an instruction or label. It starts as the three-byte goto. The
 * validate method widens it to goto_w when the offset does not fit, and returns false to report
 * the change.
 */
package dortetia.bytecode.attributes.code;

import static dortetia.bytecode.OpCode.*;

import java.io.DataOutputStream;
import java.io.IOException;

import dortetia.bytecode.OpCode;
import dortetia.bytecode.Operand;
import dortetia.bytecode.cpool.ConstantPool;
import dortetia.bytecode.exceptions.ByteCodeException;

public class Goto extends JumpInstruction {

	private final Operand branchTarget;

	public Goto(final JVMInstruction target) {
		super();

		branchTarget = target;

		setOpcode(vm_goto);
		setOperands(target);

	}

	public Goto(final Label target) {
		super();

		branchTarget = target;

		setOpcode(vm_goto);
		setOperands(target);

	}

	@Override
	int getLength() throws ByteCodeException {

		switch(opcode()) {
		case vm_goto:
			// One opcode byte plus a two-byte offset; goto_w uses a four-byte offset, giving 5.
			return 3;
		case goto_w:
			return 5;
		default:
			throw new RuntimeException("Unreachable case reached.");
		}

	}

	@Override
	boolean validate(final ConstantPool cpool) throws ByteCodeException {


		// Signed offset from this instruction's address to the target's.
		final long diff = branchTarget.getAddress(cpool) - getAddress(cpool);

		// a plain goto only holds a signed 16-bit offset; widen if it does not fit
		if (opcode() == vm_goto
				&& ( diff > Short.MAX_VALUE
				|| diff < Short.MIN_VALUE)) {

			setOpcode(goto_w);

			// A diff of 40000 exceeds 32767, so this widens; the length grows from 3 to 5 and the
			// false result reports it.
			return false;

		}

		return true;

	}

	@Override
	public void write( final DataOutputStream out,  final ConstantPool cpool) throws IOException, ByteCodeException {

		final OpCode opcode = opcode();
		opcode.write(out, cpool);
		switch(opcode) {

		case goto_w:
			diffS4(branchTarget, cpool)
			.write(out, cpool);
			break;

		default:
			diffS2(branchTarget, cpool)
			.write(out, cpool);
			break;

		}

	}

	
}
