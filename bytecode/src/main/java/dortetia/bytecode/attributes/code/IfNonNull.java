package dortetia.bytecode.attributes.code;

import dortetia.bytecode.OpCode;

/**
 * Branch if the object reference on top of the stack is not {@code null}.
 */
public final class IfNonNull extends CompareInstruction {

    /**
     * The target can be given as an instruction or as a label.
     */
    public IfNonNull(JVMInstruction branchTarget) {
        super(OpCode.ifnonnull, branchTarget);
    }
    
    public IfNonNull(Label branchTarget) {
        super(OpCode.ifnonnull, branchTarget);
    }

}
