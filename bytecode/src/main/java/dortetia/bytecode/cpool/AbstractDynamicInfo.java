/*
 * Holds what the dynamic-call style constant pool entries share: a bootstrap index kept as a raw
 * two-byte value and a name-and-type entry. Writing emits the tag, then the bootstrap index, then
 * the pool index of the name-and-type entry, so add must first have placed that entry in the same
 * pool. Equality and hashing combine the tag with both fields.
 */
package dortetia.bytecode.cpool;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Objects;

import dortetia.bytecode.U2;
import dortetia.bytecode.exceptions.ByteCodeException;

/**
 * A super-class for the invoke-dynamic based {@code CPoolEntry} types
 */
abstract class AbstractDynamicInfo<T extends Utf8Info> extends CPoolEntry
{
    /**
     * Written as a plain number, not resolved through the pool, so add does not register it.
     */
    private final U2 bootstrapIndex;
    private final NameAndTypeInfo<T> nameAndType;
    
    protected AbstractDynamicInfo(CPoolTag tag, U2 bootstrapIndex, NameAndTypeInfo<T> nameAndType) throws ByteCodeException
    {
        super(tag);
        
        this.bootstrapIndex = bootstrapIndex;
        this.nameAndType = nameAndType;
    }
    
    public final U2 getBootstrapIndex()
    {
        return bootstrapIndex;
    }
    
    public final NameAndTypeInfo<T> getNameAndType()
    {
        return nameAndType;
    }
    
    @Override
    public void write(DataOutputStream out, ConstantPool cpool) throws IOException, ByteCodeException
    {
        super.write(out, cpool);
        
        bootstrapIndex.write(out, cpool);
        // getCIndex throws ByteCodeException when the name-and-type entry was never added to this
        // pool.
        nameAndType.getCIndex(cpool).write(out, cpool);
    }
    
    @Override
    public String toString()
    {
        return getClass().getSimpleName() + " (bootstrap_index = " + bootstrapIndex + ", name_and_type = " + nameAndType + ")";
    }
    
    @Override
    public boolean equals(Object obj)
    {
        if(obj instanceof AbstractDynamicInfo && super.equals(obj))
        {
            AbstractDynamicInfo other = (AbstractDynamicInfo) obj;
            return other.bootstrapIndex.equals(bootstrapIndex) && other.getNameAndType().equals(getNameAndType());
        }
        return false;
    }
    
    @Override
    public int hashCode()
    {
        int hash = 51 * super.hashCode();
        hash = 89 * hash + Objects.hashCode(this.bootstrapIndex);
        hash = 89 * hash + Objects.hashCode(this.nameAndType);
        return hash;
    }
    
    /**
     * Adds this {@code AbstractDynamicInfo} to the {@code ConstantPool}
     * @param pool constant pool to add to
     * @throws ByteCodeException on bytecode errors
     */
    @Override
    public void add(ConstantPool pool) throws ByteCodeException
    {
        // Registers this entry, then its name-and-type entry, which write later looks up by index.
        super.add(pool);
        
        nameAndType.add(pool);
    }
}
