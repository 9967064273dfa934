package dortetia.bytecode.attributes.code;

import dortetia.bytecode.OpCode;
import dortetia.bytecode.cpool.MethodRefInfo;

/**
 * Invoke instance method &amp; special handling for superclass, private and
 * instance initialization method invocations.
 */
public class InvokeSpecial extends InvokeInstruction {
    
    public InvokeSpecial(MethodRefInfo method) {
        super(method, OpCode.invokespecial);
        setOperands(method);
    }

}
