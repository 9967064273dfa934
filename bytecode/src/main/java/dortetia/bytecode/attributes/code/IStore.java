package dortetia.bytecode.attributes.code;

import dortetia.bytecode.OpCode;
import dortetia.bytecode.U1;
import dortetia.bytecode.U2;
import dortetia.bytecode.exceptions.ByteCodeException;

/**
 * Store an integer to a local variable. This class abstracts over 
 * {@link OpCode#istore_0}, {@link OpCode#istore_1}, {@link OpCode#istore_2}, 
 * {@link OpCode#istore_3}, {@link OpCode#istore} and {@link OpCode#wide1}.
 */
public final class IStore extends SimpleInstruction {
	
	private final int n;

	public IStore(int n) throws ByteCodeException {
		this.n = n;
		// Indices 0 to 3 use the one-byte opcodes with no operand. Other indices carry an explicit
		// operand.
		switch (n) {
		case 0:
			setOpcode(OpCode.istore_0);
			break;
		case 1:
			setOpcode(OpCode.istore_1);
			break;
		case 2:
			setOpcode(OpCode.istore_2);
			break;
		case 3:
			setOpcode(OpCode.istore_3);
			break;
		default:
		    if (n < 255) {
		        setOpcode(OpCode.istore);
		        setOperands(new U1(n));
		    } else if (n < 65535) {
		        // Larger indices use the wide prefix, then istore, then a two-byte index.
		        setOpcode(OpCode.wide1);
		        setOperands(OpCode.istore, new U2(n));
		    } else {
                throw new ByteCodeException("istore: local variable index out of bounds " + n);
		    }
		}
	}

    @Override
    int getLocalModifier() {
        // One slot past the index must exist. For example, istore 4 needs 5 local slots.
        return n + 1;
    }

}
