/*
 * Models the field, method and interface method reference entries, each pointing at a class entry
 * and a name-and-type entry. The constructor accepts only those three tags and throws
 * IllegalArgumentException for any other. add registers the reference and then both referenced
 * entries, and write emits the tag followed by their two pool indexes, so add must run on the same
 * pool before write.
 */
package dortetia.bytecode.cpool;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Objects;

import dortetia.bytecode.exceptions.ByteCodeException;

/**
 * An abstract superclass for field, method and interface method reference entries
 *
 * Each reference holds the referenced class and a name and type entry.
 */
public abstract class CPoolRef<T extends Utf8Info> extends CPoolEntry
{
    private final ClassInfo className;
    private final NameAndTypeInfo<T> nameAndType;
    
    protected CPoolRef(CPoolTag tag, ClassInfo className, NameAndTypeInfo<T> nameAndType)
    {
        super(tag);
        
        // The fields are set only for the three allowed tags; a tag such as Class reaches the
        // default branch and no instance is created.
        switch(tag)
        {
            case FieldRef:
            case MethodRef:
            case InterfaceMethodRef:
                this.className = className;
                this.nameAndType = nameAndType;
                break;
                
            default:
                throw new IllegalArgumentException("invalid ref type: " + tag);
        }
    }
    
    public final ClassInfo getRefClass()
    {
        return className;
    }
    
    public final NameAndTypeInfo<T> getNameAndType()
    {
        return nameAndType;
    }
    
    @Override
    public void write(DataOutputStream out, ConstantPool cpool) throws IOException, ByteCodeException
    {
        super.write(out, cpool);
        
        // The class index comes before the name-and-type index; each getCIndex throws
        // ByteCodeException if that entry is not in the pool.
        className.getCIndex(cpool).write(out, cpool);
        nameAndType.getCIndex(cpool).write(out, cpool);
    }
    
    @Override
    public String toString()
    {
        return this.getClass().getSimpleName() + " (className = " + className + ", nameAndType = " + nameAndType + ")";
    }
    
    @Override
    public boolean equals(Object obj)
    {
        // super.equals requires the same tag, so a method reference never equals a field reference
        // with the same class and name-and-type.
        if(obj instanceof CPoolRef && super.equals(obj))
        {
            CPoolRef<?> other = (CPoolRef<?>)obj;
            return other.className.equals(className) && other.nameAndType.equals(nameAndType);
        }
        return false;
    }
    
    @Override
    public int hashCode()
    {
        int hash = 23 * super.hashCode();
        hash = 17 * hash + Objects.hashCode(this.className);
        hash = 17 * hash + Objects.hashCode(this.nameAndType);
        return hash;
    }
    
    /**
     * Adds this {@code CPoolRef} to the {@code ConstantPool}
     * @param pool constant pool to add to
     * @throws ByteCodeException on bytecode errors
     */
    @Override
    public void add(ConstantPool pool) throws ByteCodeException
    {
        super.add(pool);
        
        className.add(pool);
        nameAndType.add(pool);
    }
}
