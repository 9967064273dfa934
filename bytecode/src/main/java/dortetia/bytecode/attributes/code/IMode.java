package dortetia.bytecode.attributes.code;

import dortetia.bytecode.OpCode;

/**
 * The mode of an integer comparison.
 */
public enum IMode {
    
    /**
     * Each constant takes the two-operand opcode first and the compare-with-zero opcode second.
     * The getters depend on that order.
     */
    eq(OpCode.if_icmpeq, OpCode.ifeq), 
    ne(OpCode.if_icmpne, OpCode.ifne), 
    lt(OpCode.if_icmplt, OpCode.iflt), 
    ge(OpCode.if_icmpge, OpCode.ifge), 
    gt(OpCode.if_icmpgt, OpCode.ifgt),
    le(OpCode.if_icmple, OpCode.ifle);
    
    /** The corresponding <code>if_icmp*</code> and <code>if*</code> instructions. */
	final OpCode[] opcode;

	private IMode(OpCode ... code) {
		this.opcode = code;
	}
	
	/** Negate the mode. <code>eq</code> turns into <code>ne</code> and vice versa. */
	public IMode negate() {
	    switch (this) {
        case eq:
            return ne;
        case ne:
            return eq;
        case lt:
            return ge;
        case ge:
            return lt;
        case gt:
            return le;
        case le:
            return gt;
        }
	    // Every constant is handled above, so this only runs if a constant is added without a
	    // case.
	    throw new RuntimeException("Unreachable switch statement reached!");
	}
	
	OpCode getForIfICmp() {
	    return opcode[0];
	}

	OpCode getForIf0() {
	    return opcode[1];
	}
	
}
