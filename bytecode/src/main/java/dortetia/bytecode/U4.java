/*
 * Wraps an unsigned four-byte operand limited to 0..0xffffffff, stored in a long so the upper half
 * of the range stays positive. It writes the operand as four big-endian bytes and can narrow to U2
 * or U1 only when the value fits them. The boxed Long constructor throws only an unchecked
 * exception, which lets VersionConstants build its magic-number constant in a static initializer.
 */
package dortetia.bytecode;

import java.io.DataOutputStream;
import java.io.IOException;

import dortetia.bytecode.cpool.ConstantPool;
import dortetia.bytecode.exceptions.ByteCodeException;

public final class U4 implements Operand
{

    public static final U4 ZERO = new U4();
    private final long value;

    private U4()
    {
        value = 0;
    }

    U4(Long value)
    {
        if (value < 0)
        {
            throw new IllegalArgumentException("usigned int (u4) out of bounds: " + value);
        }
        this.value = value;
    }

    /**
     * An int argument can only reach 0x7fffffff, so negatives are the only values rejected; larger
     * values must come through the long constructor.
     */
    public U4(int value) throws ByteCodeException
    {
        if (value < 0)
        {
            throw new ByteCodeException("usigned int (u4) out of bounds: " + value);
        }
        this.value = value;
    }

    /**
     * Masks the high 32 bits: 0xffffffffL passes, while 2^32 and any negative long, whose sign
     * bits are set, are rejected.
     */
    public U4(long value) throws ByteCodeException
    {
        if ((value & 0xffffffff00000000L) != 0)
        {
            throw new ByteCodeException("usigned int (u4) out of bounds: " + value);
        }
        this.value = value;
    }

    /**
     * Throws when the value exceeds 0xffff, for example 70000.
     */
    public U2 toU2() throws ByteCodeException
    {
        return new U2(value);
    }

    public U1 toU1() throws ByteCodeException
    {
        return new U1(value);
    }

    public final long getValue()
    {
        return value;
    }

    @Override
    public long getAddress(ConstantPool cpool)
    {
        return value;
    }

    @Override
    public void write(DataOutputStream out, ConstantPool cpool) throws IOException
    {
        // The cast keeps the bit pattern: 0x80000000 becomes Integer.MIN_VALUE, whose four bytes
        // are still 80 00 00 00.
        out.writeInt((int) value);
    }

    @Override
    public void writeIndex(DataOutputStream out, ConstantPool cpool) throws IOException
    {
        write(out, cpool);
    }

    @Override
    public OpCode.OpSize getDefaultLengthAsOperand()
    {
        return OpCode.OpSize.U4;
    }

    @Override
    public String toString()
    {
        return "U4: " + value;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (obj instanceof U4)
        {
            U4 other = (U4) obj;
            return other.value == value;
        } else
        {
            return false;
        }
    }

    @Override
    public int hashCode()
    {
        int hash = 3;
        // Folds the high and low halves of the long into one int before mixing.
        hash = 79 * hash + (int) (this.value ^ (this.value >>> 32));
        return hash;
    }

}
