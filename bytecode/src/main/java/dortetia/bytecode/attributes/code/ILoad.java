package dortetia.bytecode.attributes.code;

import dortetia.bytecode.OpCode;
import dortetia.bytecode.U1;
import dortetia.bytecode.U2;
import dortetia.bytecode.exceptions.ByteCodeException;

/**
 * Load an integer from a local variable. This class abstracts 
 * over {@link OpCode#iload_0}, {@link OpCode#iload_1}, {@link OpCode#iload_2}, 
 * {@link OpCode#iload_3}, {@link OpCode#iload} and {@link OpCode#wide1}. 
 */
public final class ILoad extends SimpleInstruction {
	
	private final int n;
	
	public ILoad(int n) throws ByteCodeException {
		this.n = n;
		// Indices 0 to 3 have one-byte opcodes with no operand. Every other index needs an
		// explicit operand.
		switch (n) {
		case 0:
			setOpcode(OpCode.iload_0);
			break;
		case 1:
			setOpcode(OpCode.iload_1);
			break;
		case 2:
			setOpcode(OpCode.iload_2);
			break;
		case 3:
			setOpcode(OpCode.iload_3);
			break;
		default:
		    // Indices 4 to 255 fit the unsigned byte operand of iload.
		    if (n <= 255 && n >= 0) {
		        setOpcode(OpCode.iload);
		        setOperands(new U1(n));
		    } else if (n <= 65535 && n >= 0) {
		        // Indices 256 to 65535 need the wide prefix with a two-byte index. Negative
		        // indices fail both tests and throw.
		        setOpcode(OpCode.wide1);
		        setOperands(OpCode.iload, new U2(n));
		    } else {
                throw new ByteCodeException("iload: local variable index out of bounds " + n);
		    }
		}
	}
	
	@Override
	int getLocalModifier() {
		// One slot past the index must exist. For example, iload 7 needs 8 local slots.
		return n + 1;
	}

}
