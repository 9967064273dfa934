package dortetia.bytecode.attributes.code;

import dortetia.bytecode.OpCode;
import dortetia.bytecode.cpool.ClassInfo;

/**
 * Check whether an object is an instance of the given class. If the object is
 * null, then the return value 0 is pushed onto the stack. If {@code objectref}
 * is not {@code null} and is a reference of type {@code T}, return value 1 is pushed onto
 * the stack. If {@code objectref} is not {@code null} and is not a reference
 * of type {@code T}, return value 0 is pushed onto the stack.
 * 
 * If {@code T} is an interface type, then this resolves the interface.
 */
public class InstanceOf extends SimpleInstruction {
    
    /**
     * The class constant is the only operand, so add() passes it to the constant pool before
     * anything is written.
     */
    public InstanceOf(ClassInfo info) {
        setOpcode(OpCode.vm_instanceof);
        setOperands(info);
    }

    /**
     * Touches no local variable, so it adds no slots to the local count.
     */
    @Override
    int getLocalModifier() {
        return 0;
    }
    
}
