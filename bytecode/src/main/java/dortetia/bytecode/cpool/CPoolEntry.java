package dortetia.bytecode.cpool;

import java.io.DataOutputStream;
import java.io.IOException;

import dortetia.bytecode.OpCode;
import dortetia.bytecode.Operand;
import dortetia.bytecode.exceptions.ByteCodeException;

/**
 * An abstract superclass for constant pool entries
 *
 * Each entry in a class file's constant pool has a type. This class holds that tag.
 *
 * @see CPoolTag
 */
public abstract class CPoolEntry implements Operand, ConstantPoolAddable
{
    private final CPoolTag tag;
    
    protected CPoolEntry(CPoolTag tag)
    {
        this.tag = tag;
    }
    
    public final CPoolTag getTag()
    {
        return tag;
    }
    
    /**
     * Get the index of this entry in the provided constant pool
     * @param cpool the constant pool to get the index in
     * @return the index of this {@code CPoolEntry} in the provided constant pool
     * @throws ByteCodeException if no such constant pool entry
     */
    public final U2Index getCIndex(ConstantPool cpool) throws ByteCodeException
    {
        // A null from find means this entry was never added to the pool. Failing here stops a
        // missing index from being written.
        final U2Index index = cpool.find(this);
        if(index != null)
        {
            return index;
        }
        throw new ByteCodeException("no such constant pool entry");
    }
    
    /**
     * {@inheritDoc}
     * Defaults to the index of this entry in the provided constant pool
     */
    @Override
    public final long getAddress(ConstantPool cpool) throws ByteCodeException
    {
        // An entry used as an operand is addressed by its pool index. For example, an entry at
        // index 5 gives 5.
        return getCIndex(cpool).getValue();
    }
    
    @Override
    public void write(DataOutputStream out, ConstantPool cpool) throws IOException, ByteCodeException
    {
        // Only the one-byte tag is written here. Subclasses call this first and then append their
        // own fields.
        out.writeByte(tag.intValue);
    }
    
    @Override
    public void writeIndex(DataOutputStream out, ConstantPool cpool) throws IOException, ByteCodeException
    {
        // Writes the u2 pool index, which is how other structures refer to this entry.
        getCIndex(cpool).write(out, cpool);
    }
    
    /**
     * Defaults to {@link OpCode.OpSize#U2}
     * @return {@link OpCode.OpSize#U2}
     */
    @Override
    public OpCode.OpSize getDefaultLengthAsOperand()
    {
        // Pool indices are u2 values, so the operand defaults to two bytes.
        return OpCode.OpSize.U2;
    }
    
    @Override
    public boolean equals(Object obj)
    {
        if(obj instanceof CPoolEntry)
        {
            // Only tags are compared here. Subclasses must compare their own fields as well and
            // still call this.
            return ((CPoolEntry) obj).getTag() == getTag();
        }
        return false;
    }
    
    @Override
    public int hashCode()
    {
        int hash = 7;
        // Hashes only the tag, matching equals.
        hash = 37 * hash + (tag != null ? tag.hashCode() : 0);
        return hash;
    }
    
    @Override
    public String toString()
    {
        return this.getClass().getSimpleName() + ": tag=" + getTag();
    }
    
    /**
     * Adds this {@code CPoolEntry} to a {@code ConstantPool}
     * 
     * @param pool pool to add this {@code CPoolEntry} to
     * @throws ByteCodeException on bytecode errors
     *
     * @see ConstantPoolAddable
     */
    @Override
    public void add(ConstantPool pool) throws ByteCodeException
    {
        pool.add(this);
    }
}
