/*
 * Wraps a constant pool index checked to fit an unsigned 16-bit value, so 0 through 65535 are
 * accepted and anything else throws IllegalArgumentException. Its address is the index itself, and
 * equality compares only the number, so indexes of different subclasses with the same value are
 * equal.
 */
package dortetia.bytecode.cpool;

import dortetia.bytecode.Operand;

/**
 * Represents an index into a {@code ConstantPool}
 */
abstract class CPoolIndex implements Operand
{
    private final int index;
    
    protected CPoolIndex(int index)
    {
        // For example, 65536 fails the upper bound and -1 fails the lower one.
        if(index <= 0xffff && index >= 0)
        {
            this.index = index;
        }
        else
        {
            throw new IllegalArgumentException("constant pool index out of bounds: " + index);
        }
    }
    
    /**
     * Return the value of this index
     * @return the index value
     */
    public final int getValue()
    {
        return index;
    }
    
    @Override
    public final long getAddress(ConstantPool cpool)
    {
        return index;
    }

    public abstract U1Index toU1Index();

    public abstract U2Index toU2Index();

    @Override
    public String toString()
    {
        return this.getClass().getSimpleName() +": " + index;
    }

    @Override
    public int hashCode()
    {
        int hash = 3;
        hash = 53 * hash + this.index;
        return hash;
    }
    
    @Override
    public boolean equals(Object obj)
    {
        return obj instanceof CPoolIndex && ((CPoolIndex)obj).index == index;
    }
}
