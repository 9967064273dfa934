/*
 * Defines a class-file attribute named TJBridge whose payload is a constant-pool index to a UTF-8
 * signature string, resolved on read and written on output.
 */
package dortetia.util.tjattribute;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import dortetia.bytecode.U4;
import dortetia.bytecode.attributes.AttributeInfo;
import dortetia.bytecode.cpool.ConstantPool;
import dortetia.bytecode.cpool.Utf8Info;
import dortetia.bytecode.exceptions.ByteCodeException;
import dortetia.bytecode.util.Tools;

/**
 * Attribute carrying a signature string, stored as an index into the constant pool.
 * @see dortetia.bytecode.attributes.signature.Signature
 * @see DorteTiaAttribute
 */
public class TJBridge extends AttributeInfo {
    public static final String NAME = "TJBridge";
    private final Utf8Info signature;

    public TJBridge(String signature) {
        this(new Utf8Info(NAME), new Utf8Info(signature));
    }

    private TJBridge(Utf8Info name, Utf8Info signature) {
        super(name);
        checkName(NAME, name);
        // Rejects a null entry, mainly on the read path, where it comes from the pool lookup.
        if (signature == null) {
            throw new NullPointerException("signature");
        }
        this.signature = signature;
    }

    public String getSignature() {
        return signature.getValue();
    }

    @Override
    public U4 getLength(ConstantPool cpool) throws ByteCodeException {
        // The payload is only the index, so the length is the operand size the Utf8 entry reports.
        return new U4(signature.getDefaultLengthAsOperand().size);
    }

    @Override
    public void write(DataOutputStream out, ConstantPool cpool) throws IOException, ByteCodeException {
        super.write(out, cpool);
        // Writes just the pool index of the signature, not the string itself.
        signature.writeIndex(out, cpool);
    }

    @Override
    public void add(ConstantPool cpool) throws ByteCodeException {
        super.add(cpool);
        // Registers the signature entry beside the name so the pool holds the entry that
        // writeIndex refers to.
        signature.add(cpool);
    }

    public static TJBridge read(DataInputStream in, ConstantPool cpool, int major, int minor,
                int length, Utf8Info name)
                throws ByteCodeException, IOException {
        // Reads an unsigned two-byte index and resolves that pool entry with Tools.ccpt as a
        // Utf8Info.
        Utf8Info signature = Tools.ccpt(cpool.get(in.readUnsignedShort()), Utf8Info.class, cpool);
        return new TJBridge(name, signature);
    }
}
