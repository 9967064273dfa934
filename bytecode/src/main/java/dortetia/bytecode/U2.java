/*
 * Wraps an unsigned two-byte operand limited to 0..65535, stored in an int so the upper half of
 * the range stays positive, and writes it as two big-endian bytes. The public constructors throw
 * ByteCodeException when out of range. The package-private short constructor throws only the
 * unchecked IllegalArgumentException, so it can run in static initializers such as those in
 * VersionConstants.
 */
package dortetia.bytecode;

import java.io.DataOutputStream;
import java.io.IOException;

import dortetia.bytecode.cpool.ConstantPool;
import dortetia.bytecode.exceptions.ByteCodeException;

public final class U2 implements Operand
{

    public static final U2 ZERO = new U2();
    private final int value;

    private U2()
    {
        value = 0;
    }

    /**
     * A short reaches at most 32767, so only negative input needs rejecting here.
     */
    U2(short value)
    {
        if (value < 0)
        {
            throw new IllegalArgumentException("usigned short (u2) out of bounds: " + value);
        }
        this.value = value;
    }
    
    /**
     * Bounds are checked before storing: 65535 is accepted, while 65536 and -1 throw.
     */
    public U2(int value) throws ByteCodeException
    {
        if (value > 0xffff || value < 0)
        {
            throw new ByteCodeException("usigned short (u2) out of bounds: " + value);
        }
        this.value = value;
    }

    public U2(long value) throws ByteCodeException
    {
        if (value > 0xffff || value < 0)
        {
            throw new ByteCodeException("usigned short (u2) out of bounds: " + value);
        }
        this.value = (int) value;
    }

    public final int getValue()
    {
        return value;
    }

    /**
     * Narrowing can fail: a value of 300 throws because U1 stops at 255.
     */
    public U1 toU1() throws ByteCodeException
    {
        return new U1(value);
    }

    /**
     * Every 0..65535 value passes U4's non-negative int check, so this conversion cannot throw in
     * practice.
     */
    public U4 toU4() throws ByteCodeException
    {
        return new U4(value);
    }

    @Override
    public void write(DataOutputStream out, ConstantPool cpool) throws IOException
    {
        // writeShort keeps the low 16 bits, so 65535 goes out as 0xFF 0xFF.
        out.writeShort(value);
    }

    @Override
    public void writeIndex(DataOutputStream out, ConstantPool cpool) throws IOException
    {
        write(out, cpool);
    }

    @Override
    public long getAddress(ConstantPool cpool)
    {
        return value;
    }

    @Override
    public OpCode.OpSize getDefaultLengthAsOperand()
    {
        return OpCode.OpSize.U2;
    }

    @Override
    public String toString()
    {
        return "U2: " + value;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (obj instanceof U2)
        {
            U2 other = (U2) obj;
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
