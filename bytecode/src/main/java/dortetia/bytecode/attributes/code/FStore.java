/*
 * Builds the instruction that stores a float into local slot n, picking the shortest encoding for
 * the index and rejecting indices outside 0 to 65535.
 */
package dortetia.bytecode.attributes.code;

import static dortetia.bytecode.OpCode.*;

import dortetia.bytecode.U1;
import dortetia.bytecode.U2;
import dortetia.bytecode.exceptions.ByteCodeException;

public final class FStore extends SimpleInstruction {

    private final int n;

    public FStore(final int n) throws ByteCodeException {
        
        this.n = n;
        
        // Indices 0 to 3 have dedicated opcodes with the index built in, so they take no operand.
        switch (n) {
            
            case 0 : setOpcode(fstore_0); break;
            case 1 : setOpcode(fstore_1); break;
            case 2 : setOpcode(fstore_2); break;
            case 3 : setOpcode(fstore_3); break;
                
            default:
                if (n >= 0 && n <= Character.MAX_VALUE) { // "Character" is just a representation of 2 bytes (U2), it is not related to the char primitive type
                    
                        if (n <= 255) { // fits in a single unsigned byte (U1)
                            
                                    setOpcode(fstore);
                                    setOperands(new U1(n));
                                    
                            }
                            else {

                                    setOpcode(wide1);
                                    // Above 255 a wide prefix is needed, followed by fstore and a
                                    // two-byte index, so 300 becomes wide, fstore, 300.
                                    setOperands(fstore, new U2(n));
                                    
                            }
                            
                    }
                    else throw new ByteCodeException("fstore: local variable index out of bounds " + n);
                    
        }
    }

            
    @Override
    int getLocalModifier() {

        // A float takes only slot n, so this is one past it, 4 for n=3.
        return this.n+1;

    }
}
