package dortetia.bytecode.attributes.code;

import dortetia.bytecode.OpCode;

/**
 * Branch if the object reference on top of the stack is {@code null}.
 */
public final class IfNull extends CompareInstruction {
    
    /**
     * The target can be given as an instruction or as a label.
     */
    public IfNull(JVMInstruction branchTarget) {
        super(OpCode.ifnull, branchTarget);
    }
    
    public IfNull(Label branchTarget) {
        super(OpCode.ifnull, branchTarget);
    }

}
