/*
 * Stores a long into a local slot, choosing the shortest encoding for the index.
 */
package dortetia.bytecode.attributes.code;

import dortetia.bytecode.OpCode;
import dortetia.bytecode.U1;
import dortetia.bytecode.U2;
import dortetia.bytecode.exceptions.ByteCodeException;

public final class LStore extends SimpleInstruction {

	private final int n;
	
	/**
	 * Indices 0 to 3 use their own opcodes, indices up to 255 take a one-byte operand, and indices
	 * up to 65535 use the wide prefix with a two-byte index; for example, 1000 is wide and 70000
	 * throws.
	 */
	public LStore(int n) throws ByteCodeException {
		this.n = n;
		switch(n) {
			case 0:
				this.setOpcode(OpCode.lstore_0);
				return;
			case 1:
				this.setOpcode(OpCode.lstore_1);
				return;
			case 2:
				this.setOpcode(OpCode.lstore_2);
				return;
			case 3:
				this.setOpcode(OpCode.lstore_3);
				return;
		}
		
		if(n <= 255 && n >= 0) {
			this.setOpcode(OpCode.lstore);
			this.setOperands(new U1(n));
		}
		else if(n <= 65535 && n >= 0) {
			this.setOpcode(OpCode.wide1);
			this.setOperands(OpCode.lstore, new U2(n));
		}
		else throw new ByteCodeException("lstore: local variable index out of bounds " + n);
	}
	
	/**
	 * Storing a long fills slots n and n+1, so n+2 locals are needed.
	 */
	@Override
	int getLocalModifier() {
		return n + 2;
	}
}
