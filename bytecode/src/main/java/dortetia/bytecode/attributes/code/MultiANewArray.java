package dortetia.bytecode.attributes.code;

import dortetia.bytecode.OpCode;
import dortetia.bytecode.U1;
import dortetia.bytecode.cpool.ClassInfo;
import dortetia.bytecode.exceptions.ByteCodeException;

/**
 * opcodes: <code>multianewarray</code><br>
 * <br>
 * creates multi dimensional array<br>
 * <code>
 *      op1 op2
 * ..., count1, [count2,...] &rArr; <br>
 * ..., arrayref
 * </code>
 */
public class MultiANewArray extends SimpleInstruction {
    /**
     * creates an n-dimensional array with the (base) type of the class <b>type</b>.
     * @param type the (base) type of the array
     * @param dimension the number of dimensions of the array [1,255].
     * @throws ByteCodeException dimension is below 1 or above 255
     */
    public MultiANewArray(ClassInfo type, int dimension) throws ByteCodeException {
        setOpcode(OpCode.multianewarray);
        // The dimension is a one-byte unsigned operand and must be at least 1. Each dimension pops
        // one count; e.g. dimension 2 pops count1 and count2.
        if (dimension > 255 || dimension < 1) throw new ByteCodeException("multianewarray: Array dimension out of bounds "+dimension+".");
        // Operand order is the class index, then the dimension byte.
        this.setOperands(type, new U1(dimension));
    }

    @Override
    int getLocalModifier() { return 0; }
}
