/*
 * Builds an invokevirtual instruction, whose pop count adds one receiver slot to the argument
 * slots.
 */
package dortetia.bytecode.attributes.code;

import dortetia.bytecode.OpCode;
import dortetia.bytecode.cpool.MethodRefInfo;

/**
 * Invoke virtual method on object
 */
public class InvokeVirtual extends InvokeInstruction {

    public InvokeVirtual(MethodRefInfo method) {
        super(method, OpCode.invokevirtual);
        setOperands(method);
    }
    
}
