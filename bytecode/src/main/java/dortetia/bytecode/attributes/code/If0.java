package dortetia.bytecode.attributes.code;

/**
 * <code>if_&lt;cond&gt;</code> instruction. This class abstracts over all 
 * six <code>if_&lt;cond&gt;</code> instructions. The mode of comparison 
 * is given by an {@link IMode}. 
 * 
 */
public class If0 extends CompareInstruction {

    /**
     * Compares one int against zero, so it uses the mode's if<cond> opcode rather than the if_icmp
     * one.
     */
    public If0(IMode mode, JVMInstruction branchTarget) {
        super(mode.getForIf0(), branchTarget);
    }
    
    public If0(IMode mode, Label branchTarget) {
        super(mode.getForIf0(), branchTarget);
    }

}
