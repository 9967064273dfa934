/*
 * Models the class-file attribute that carries a generic signature as one Utf8 constant pool
 * entry. It is built either from a string or a Utf8Info, in which case the name entry is created
 * from NAME, or by read while parsing, which resolves the entry through the pool. Callers register
 * it with add before write, since write emits the pool index of the signature rather than its
 * text.
 */
package dortetia.bytecode.attributes.signature;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import dortetia.bytecode.U4;
import dortetia.bytecode.attributes.AttributeInfo;
import dortetia.bytecode.cpool.ConstantPool;
import dortetia.bytecode.cpool.Utf8Info;
import dortetia.bytecode.exceptions.ByteCodeException;
import dortetia.bytecode.util.Tools;

public final class Signature extends AttributeInfo
{
    public static final String NAME = "Signature";
    
    private final Utf8Info signature;
    
    private Signature(Utf8Info name, Utf8Info signature)
    {
        super(name);
        checkName(NAME, name);
        
        this.signature = signature;
    }
    
    public Signature(Utf8Info signature)
    {
        this(new Utf8Info(NAME), signature);
    }
    
    public Signature(String signature)
    {
        this(new Utf8Info(signature));
    }
    
    @Override
    public U4 getLength(ConstantPool cpool) throws ByteCodeException
    {
        // The attribute body is one two-byte constant pool index, so its length is always 2.
        return new U4(2);
    }
    
    public String getSignature()
    {
        return signature.getValue();
    }
    
    @Override
    public void write(DataOutputStream out, ConstantPool cpool) throws ByteCodeException, IOException
    {
        super.write(out, cpool);
        
        signature.writeIndex(out, cpool);
    }
    
    @Override
    public void add(ConstantPool cpool) throws ByteCodeException
    {
        super.add(cpool);
        
        signature.add(cpool);
    }
    
    public static Signature read(DataInputStream in, ConstantPool cpool, int major, int minor, int length, Utf8Info name) throws ByteCodeException, IOException
    {
        // Reads the two-byte index and looks that entry up in the pool being parsed.
        Utf8Info signature = Tools.ccpt(cpool.get(in.readUnsignedShort()), Utf8Info.class, cpool);
        
        return new Signature(name, signature);
    }
}
