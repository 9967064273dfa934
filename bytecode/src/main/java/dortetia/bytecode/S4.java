/*
 * Wraps a signed four-byte operand, writes it as four big-endian bytes and reports the width U4,
 * so OpCode.validate accepts it for four-byte slots such as goto_w. Only the long constructor can
 * fail, throwing ByteCodeException, because every int already fits.
 */
package dortetia.bytecode;

import java.io.DataOutputStream;
import java.io.IOException;

import dortetia.bytecode.cpool.ConstantPool;
import dortetia.bytecode.exceptions.ByteCodeException;

public final class S4 implements Operand
{

    /**
     * Built through the private constructor, so this static field needs no exception handling.
     */
    public static final S4 ZERO = new S4();
    private final int value;

    private S4()
    {
        value = 0;
    }

    /**
     * Every int fits in four signed bytes, so no check is needed here.
     */
    public S4(int value)
    {
        this.value = value;
    }

    /**
     * A long outside the int range, such as 2^31, is rejected before the cast could wrap it.
     */
    public S4(long value) throws ByteCodeException
    {
        if (value < Integer.MIN_VALUE || value > Integer.MAX_VALUE)
        {
            throw new ByteCodeException("signed int (S4) out of bounds: " + value);
        }
        this.value = (int) value;
    }

    public final int getValue()
    {
        return value;
    }

    @Override
    public long getAddress(ConstantPool cpool)
    {
        // Widened with its sign, so a stored -1 gives -1, not 0xffffffff.
        return value;
    }

    @Override
    public void write(DataOutputStream out, ConstantPool cpool) throws IOException
    {
        out.writeInt(value);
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
        return "S4: " + value;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (obj instanceof S4)
        {
            S4 other = (S4) obj;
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
        hash = 17 * hash + this.value;
        return hash;
    }
}
