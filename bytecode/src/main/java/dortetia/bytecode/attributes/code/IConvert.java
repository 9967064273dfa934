package dortetia.bytecode.attributes.code;

/**
 * Contains all instructions needed to convert an int into another primitive
 * type. This class abstracts over the explicit instructions, but still 
 * represents one instruction symbolically. 
 */
public class IConvert extends SimpleInstruction {
    
    /**
     * Only the opcode comes from the mode. No operands are set, so the encoded instruction is the
     * single opcode byte.
     */
    public IConvert(CMode mode) {
        setOpcode(mode.opcode);
    }

    /**
     * Touches no local variable, so it adds no slots to the local count.
     */
    @Override
    int getLocalModifier() {
        return 0;
    }
    
}
