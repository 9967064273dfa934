/*
 * Wraps a signed one-byte operand limited to -128..127, rejects anything outside that range at
 * construction with ByteCodeException, and writes it as a single byte. Its reported width is U1,
 * so OpCode.validate accepts it wherever a one-byte operand is declared, such as bipush.
 */
package dortetia.bytecode;

import java.io.DataOutputStream;
import java.io.IOException;

import dortetia.bytecode.cpool.ConstantPool;
import dortetia.bytecode.exceptions.ByteCodeException;

public final class S1 implements Operand
{

    /**
     * Built through the private constructor so this static field needs no checked-exception
     * handling.
     */
    public static final S1 ZERO = new S1();
    private final byte value;

    private S1()
    {
        value = 0;
    }

    /**
     * Range check before the cast: 200 is rejected rather than wrapping to -56, while -1 is stored
     * as is.
     */
    public S1(int value) throws ByteCodeException
    {
        if (value > Byte.MAX_VALUE || value < Byte.MIN_VALUE)
        {
            throw new ByteCodeException("signed short (S1) out of bounds: " + value);
        }
        this.value = (byte) value;
    }

    public S1(long value) throws ByteCodeException
    {
        if (value > Byte.MAX_VALUE || value < Byte.MIN_VALUE)
        {
            throw new ByteCodeException("signed short (S1) out of bounds: " + value);
        }
        this.value = (byte) value;
    }

    public final byte getValue()
    {
        return value;
    }

    @Override
    public long getAddress(ConstantPool cpool)
    {
        // Returns the value sign-extended, so a stored -1 gives -1, not 255.
        return value;
    }

    @Override
    public void write(DataOutputStream out, ConstantPool cpool) throws IOException
    {
        out.writeByte(value);
    }

    @Override
    public void writeIndex(DataOutputStream out, ConstantPool cpool) throws IOException
    {
        write(out, cpool);
    }

    @Override
    public OpCode.OpSize getDefaultLengthAsOperand()
    {
        return OpCode.OpSize.U1;
    }

    @Override
    public String toString()
    {
        return "S1: " + value;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (obj instanceof S1)
        {
            S1 other = (S1) obj;
            // Only another S1 can be equal, so an S1 and a U1 both holding 5 compare unequal.
            return other.value == value;
        } else
        {
            return false;
        }
    }

    @Override
    public int hashCode()
    {
        int hash = 7;
        hash = 67 * hash + this.value;
        return hash;
    }
}
