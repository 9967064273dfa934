package dortetia.bytecode.attributes.code;

import dortetia.bytecode.OpCode;
import dortetia.bytecode.cpool.ClassInfo;

/**
 * opcodes: <code>new</code><br>
 * <br>
 * creates new object of the given class or interface type.<br>
 * value is the reference to the constant pool which holds the {@link ClassInfo}.<br>
 * <code>
 * ... &rArr; <br>
 * ..., objectref
 * </code>
 */
public class New extends SimpleInstruction {
    public New(ClassInfo classInfo) {
        setOpcode(OpCode.vm_new);
        // The class entry is the only operand. The pushed reference stays uninitialized until a
        // constructor is invoked on it.
        setOperands(classInfo);
    }

    @Override
    int getLocalModifier() { return 0; }
}
