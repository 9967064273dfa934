/*
 * Wraps an unsigned one-byte operand limited to 0..255, rejects values outside that range with
 * ByteCodeException, and writes it as a single byte. It can widen to U2 or U4, and those
 * conversions always succeed because 0..255 fits both. It reports the width U1 for
 * OpCode.validate.
 */
package dortetia.bytecode;

import java.io.DataOutputStream;
import java.io.IOException;

import dortetia.bytecode.cpool.ConstantPool;
import dortetia.bytecode.exceptions.ByteCodeException;

public final class U1 implements Operand
{

    public static final U1 ZERO = new U1();
    /**
     * A short, not a byte, so values from 128 to 255 stay positive when read back through getValue
     * and getAddress.
     */
    private final short value;

    private U1()
    {
        value = 0;
    }

    /**
     * Both bounds are checked, so -1 and 256 are rejected rather than wrapping.
     */
    public U1(int value) throws ByteCodeException
    {
        if (value > 0xff || value < 0)
        {
            throw new ByteCodeException("usigned byte (u1) out of bounds: " + value);
        }
        this.value = (short) value;
    }

    public U1(long value) throws ByteCodeException
    {
        if (value > 0xff || value < 0)
        {
            throw new ByteCodeException("usigned byte (u1) out of bounds: " + value);
        }
        this.value = (short) value;
    }

    public final short getValue()
    {
        return value;
    }

    @Override
    public long getAddress(ConstantPool cpool)
    {
        return value;
    }

    /**
     * Passes a short, which selects U2's package-private short constructor; any 0..255 value
     * passes its non-negative check.
     */
    public U2 toU2() throws ByteCodeException
    {
        return new U2(value);
    }

    public U4 toU4() throws ByteCodeException
    {
        return new U4(value);
    }

    @Override
    public void write(DataOutputStream out, ConstantPool cpool) throws IOException
    {
        // writeByte keeps only the low 8 bits, so 200 is emitted as the byte 0xC8, which reads
        // back as 200 unsigned.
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
        return "U1: " + value;
    }

    @Override
    public boolean equals(Object obj)
    {
        // Only another U1 can be equal; a U1 and a U2 holding 5 compare unequal.
        if (obj instanceof U1)
        {
            U1 other = (U1) obj;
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
        hash = 53 * hash + this.value;
        return hash;
    }
}
