/*
 * Builds fcmpg or fcmpl as chosen by the FPMode, with no operands.
 */
package dortetia.bytecode.attributes.code;

public class FCmp extends SimpleInstruction {

    public FCmp(final FPMode mode) {
        
        setOpcode(mode.getForFCmp());
        
    }
    
    @Override
    int getLocalModifier() {
        return 0;
    }
    
}
