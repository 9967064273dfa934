package dortetia.bytecode.attributes.code;

/**
 * <code>if_icmp&lt;cond&gt;</code> instruction. This class abstracts over all 
 * six <code>if_icmp&lt;cond&gt;</code> instructions. The mode of comparison is 
 * given by an {@link IMode}. 
 */
public final class IfICmp extends CompareInstruction {
    
    /**
     * Pops two ints, so it uses the mode's if_icmp<cond> opcode rather than the compare-with-zero
     * form.
     */
    public IfICmp(IMode mode, JVMInstruction branchTarget) {
        super(mode.getForIfICmp(), branchTarget);
    }

    public IfICmp(IMode mode, Label branchTarget) {
        super(mode.getForIfICmp(), branchTarget);
    }

}
