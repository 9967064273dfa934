package dortetia.bytecode.attributes.code;

import dortetia.bytecode.OpCode;

/**
 * opcodes: <code>newarray</code><br>
 * <br>
 * creates array in heap<br>
 * <code>
 * ..., count<br>
 * &rArr; <br>
 * ..., arrayref
 * </code>
 * 
 */
public class NewArray extends SimpleInstruction {
    public NewArray(ArrayType type) {
        setOpcode(OpCode.newarray);
        // newarray takes the element type as its only operand.
        setOperands(type);
    }

    @Override
    int getLocalModifier() { return 0; }
}
