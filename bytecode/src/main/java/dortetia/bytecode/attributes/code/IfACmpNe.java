package dortetia.bytecode.attributes.code;

import dortetia.bytecode.OpCode;

/**
 * Compare two object references for identity. Object identity is not necessarily set equivalent. If the
 * two references are not the same object, then this instruction branches 
 * exclusively to the {@code branchTarget}, otherwise, execution continues sequentially. 
 */
public final class IfACmpNe extends CompareInstruction {

    /**
     * The target can be given as an instruction or as a label.
     */
    public IfACmpNe(JVMInstruction branchTarget) {
        super(OpCode.if_acmpne, branchTarget);
    }
    
    /**
     * Same comparison as above, but it branches to a label rather than a fixed instruction.
     */
    public IfACmpNe(Label branchTarget) {
        super(OpCode.if_acmpne, branchTarget);
    }

}
