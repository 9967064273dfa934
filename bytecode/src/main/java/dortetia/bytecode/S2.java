/*
 * Wraps a signed two-byte operand limited to -32768..32767, rejects values outside that range with
 * ByteCodeException, and writes it as two big-endian bytes. It reports the width U2, so
 * OpCode.validate accepts it for two-byte slots such as sipush or branch offsets.
 */
package dortetia.bytecode;

import java.io.DataOutputStream;
import java.io.IOException;

import dortetia.bytecode.cpool.ConstantPool;
import dortetia.bytecode.exceptions.ByteCodeException;

public final class S2 implements Operand
{

    /**
     * Uses the private constructor so the static initializer throws no checked exception.
     */
    public static final S2 ZERO = new S2();
    private final short value;

    private S2()
    {
        value = 0;
    }

    /**
     * Checks the range before narrowing: 40000 is rejected instead of wrapping to a negative
     * short.
     */
    public S2(int value) throws ByteCodeException
    {
        if (value > Short.MAX_VALUE || value < Short.MIN_VALUE)
        {
            throw new ByteCodeException("signed short (S2) out of bounds: " + value);
        }
        this.value = (short) value;
    }

    public S2(long value) throws ByteCodeException
    {
        if (value > Short.MAX_VALUE || value < Short.MIN_VALUE)
        {
            throw new ByteCodeException("signed short (S2) out of bounds: " + value);
        }
        this.value = (short) value;
    }

    public final short getValue()
    {
        return value;
    }

    /**
     * Sign-extended, so a stored -3 gives -3 rather than 65533.
     */
    @Override
    public long getAddress(ConstantPool cpool)
    {
        return value;
    }

    /**
     * writeShort emits the high byte first; -3 is written as 0xFF 0xFD.
     */
    @Override
    public void write(DataOutputStream out, ConstantPool cpool) throws IOException
    {
        out.writeShort(value);
    }

    @Override
    public void writeIndex(DataOutputStream out, ConstantPool cpool) throws IOException
    {
        write(out, cpool);
    }

    @Override
    public OpCode.OpSize getDefaultLengthAsOperand()
    {
        return OpCode.OpSize.U2;
    }

    @Override
    public String toString()
    {
        return "S2: " + value;
    }

    @Override
    public boolean equals(Object obj)
    {
        // Equality is limited to S2 instances, so an S2 and a U2 with the same number are not
        // equal.
        if (obj instanceof S2)
        {
            S2 other = (S2) obj;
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
        hash = 59 * hash + this.value;
        return hash;
    }
}
