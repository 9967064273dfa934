package dortetia.bytecode.attributes.code;

import dortetia.bytecode.OpCode;

/**
 * Compare two object references for identity. Object identity is not necessarily set equivalent. If the
 * two references have to point to the same object, then this instruction branches 
 * exclusively to the {@code branchTarget}, otherwise execution continues sequentially. 
 */
public final class IfACmpEq extends CompareInstruction {

    /**
     * The target can be given as an instruction or as a label.
     */
    public IfACmpEq(JVMInstruction branchTarget) {
        super(OpCode.if_acmpeq, branchTarget);
    }
    
    /**
     * Same comparison as above, but it branches to a label rather than a fixed instruction.
     */
    public IfACmpEq(Label branchTarget) {
        super(OpCode.if_acmpeq, branchTarget);
    }

}
