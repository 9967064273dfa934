package dortetia.bytecode.cpool;

import java.io.DataInputStream;
import java.io.IOException;

import dortetia.bytecode.exceptions.ByteCodeException;

/**
 * An enum of constant pool information types
 *
 * Each entry is given a tag when placed into a class file's constant pool. This enum mirrors the tags that can be
 * present in a constant pool.
 *
 * @see ConstantPool
 * @see CPoolEntry
 */

public enum CPoolTag
{
    /**
     * Each value is the tag byte used in the class file. Declaration order does not matter because
     * lookup goes by value.
     */
    Class(7),
    FieldRef(9),
    MethodRef(10),
    InterfaceMethodRef(11),
    String(8),
    Integer(3),
    Float(4),
    Long(5),
    Double(6),
    NameAndType(12),
    Utf8(1),
    MethodHandle(15),
    MethodType(16),
    Dynamic(17),
    InvokeDynamic(18),
    Module(19),
    Package(20),
    /**
     * Dummy has no tag byte. It is left out of the lookup table, so forValue never returns it.
     */
    Dummy(-1);
    
    public final int intValue;
    private static final CPoolTag[] tags;
    
    static
    {
        int maxVal = -1;
        for(CPoolTag tag : values())
        {
            if(maxVal < tag.intValue)
            {
                maxVal = tag.intValue;
            }
        }
        
        // The table is sized to the largest tag: 20 gives length 21. Values with no tag, such as
        // 0, 2, 13 and 14, stay null.
        tags = new CPoolTag[maxVal + 1];
        for(CPoolTag tag : values())
        {
            if(tag != CPoolTag.Dummy)
            {
                tags[tag.intValue] = tag;
            }
        }
    }
    
    CPoolTag(int value)
    {
        intValue = value;
    }
    
    static CPoolTag forValue(int value)
    {
        // Values outside 1..20 or in unused slots give null, which read turns into a
        // ByteCodeException.
        return value > 0 && value < tags.length ? tags[value] : null;
    }
    
    static CPoolTag read(DataInputStream in) throws IOException, ByteCodeException
    {
        final CPoolTag tag = CPoolTag.forValue(in.readUnsignedByte());
        if(tag != null)
        {
            return tag;
        }
        else
        {
            throw new ByteCodeException("unknown constant pool tag");
        }
    }
}
