/*
 * Builds an invokestatic instruction, whose pop count is just the argument slots because there is
 * no receiver.
 */
package dortetia.bytecode.attributes.code;

import dortetia.bytecode.OpCode;
import dortetia.bytecode.cpool.MethodRefInfo;

/**
 * Invoke a class (static) method
 */
public class InvokeStatic extends InvokeInstruction {
    
    public InvokeStatic(MethodRefInfo method) {
        super(method, OpCode.invokestatic);
        setOperands(method);
    }

}
