/*
 * Builds the shortest instruction that pushes an int constant, rejecting values outside the signed
 * 16-bit range.
 */
package dortetia.bytecode.attributes.code;

import static dortetia.bytecode.OpCode.*;

import dortetia.bytecode.U1;
import dortetia.bytecode.U2;
import dortetia.bytecode.exceptions.ByteCodeException;

public class IConst extends SimpleInstruction {

	public IConst(int n) throws ByteCodeException {
                
            // Values from -1 to 5 have one-byte iconst opcodes with the value built in.
            switch (n) {
                case -1: setOpcode(iconst_m1); break;
                case 0: setOpcode(iconst_0); break;
                case 1: setOpcode(iconst_1); break;
                case 2: setOpcode(iconst_2); break;
                case 3: setOpcode(iconst_3); break;
                case 4: setOpcode(iconst_4); break;
                case 5: setOpcode(iconst_5); break;
                default:
                    // Values fitting a signed byte use bipush with a one-byte operand, for example
                    // 100.
                    if (n >= Byte.MIN_VALUE && n <= Byte.MAX_VALUE) {
                        setOpcode(bipush);
                        setOperands(new U1(n));
                    }
                    else if (n >= Short.MIN_VALUE && n <= Short.MAX_VALUE) {
                        // Wider values up to signed 16 bits use sipush, for example 1000, while
                        // 40000 throws.
                        setOpcode(sipush);
                        setOperands(new U2(n));
                    }
                    else throw new ByteCodeException("iconst: value out of bounds " + n);
            }
                
        }
        
        @Override
        int getLocalModifier() {
            return 0;
        }

}
