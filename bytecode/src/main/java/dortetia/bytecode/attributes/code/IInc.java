package dortetia.bytecode.attributes.code;

import dortetia.bytecode.OpCode;
import dortetia.bytecode.S1;
import dortetia.bytecode.S2;
import dortetia.bytecode.U1;
import dortetia.bytecode.U2;
import dortetia.bytecode.exceptions.ByteCodeException;

/**
 * Increment an integer in a local variable by some amount And possibly change it's type
 * if such large value is needed.
 */
public final class IInc extends SimpleInstruction {

    private final int index;

	public IInc(int index, int incr) throws ByteCodeException {
	    this.index = index;
	    // The narrow form takes an unsigned byte index and a signed byte increment. For example,
	    // (300, 1) fails here because of the index.
	    if (index <= 255   &&   incr <= 127 && incr >= -128  && index >= 0) {
	        setOpcode(OpCode.iinc);
	        setOperands(new U1(index), new S1(incr));
	    } else if (index <= 0xFFFF && incr <= Short.MAX_VALUE
	            && incr >= Short.MIN_VALUE && index >= 0) {
	        // The wide form writes the wide opcode, then iinc, then a two-byte index and a
	        // two-byte signed increment.
	        setOpcode(OpCode.wide2);
	        setOperands(OpCode.iinc, new U2(index), new S2(incr));
	    } else {
            // The index is stored before this check, but the object never escapes when
            // construction throws.
            throw new ByteCodeException("iinc: index or increment out of bounds: (" + index + ", " + incr + ")");
        }
	}

    @Override
    int getLocalModifier() {
        // The method needs one slot past the index. Index 5 requires 6 local slots.
        return index + 1;
    }
    
}
