/*
 * Contract for code-stream items: an encoded width, checked by OpCode.validate, and a numeric
 * value resolved against a constant pool.
 */
package dortetia.bytecode;

import dortetia.bytecode.cpool.ConstantPool;
import dortetia.bytecode.exceptions.ByteCodeException;

public interface Operand extends IndexWritable
{

    public OpCode.OpSize getDefaultLengthAsOperand();

    public long getAddress(ConstantPool cpool) throws ByteCodeException;

}
