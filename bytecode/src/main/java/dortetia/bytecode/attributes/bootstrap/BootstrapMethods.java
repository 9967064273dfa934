package dortetia.bytecode.attributes.bootstrap;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import dortetia.bytecode.U2;
import dortetia.bytecode.U4;
import dortetia.bytecode.attributes.AttributeInfo;
import dortetia.bytecode.cpool.CPoolEntry;
import dortetia.bytecode.cpool.ConstantPool;
import dortetia.bytecode.cpool.MethodHandleInfo;
import dortetia.bytecode.cpool.Utf8Info;
import dortetia.bytecode.exceptions.ByteCodeException;
import dortetia.bytecode.util.Tools;

/**
 * The BootstrapMethods is a variable-length attribute in the attributes 
 * table of a ClassFile structure (§4.1). The BootstrapMethods attribute 
 * records bootstrap method specifiers referenced by invokedynamic 
 * instructions.
 * 
 * There must be exactly one BootstrapMethods attribute in the attributes 
 * table of a ClassFile structure if the constant_pool table of the 
 * ClassFile structure has at least one CONSTANT_InvokeDynamic_info 
 * entry (§4.4.10).
 * 
 */
public final class BootstrapMethods extends AttributeInfo {
    public static final String NAME = "BootstrapMethods";
    /**
     * Each entry's index equals its position here, because indexes come from the list size at add
     * time and entries are only appended.
     */
    private final List<BootstrapMethodEntry> methods = new ArrayList<>();
    
    public BootstrapMethods() {
        this(new Utf8Info(NAME));
    }
    
    private BootstrapMethods(Utf8Info name) {
        super(name);
        // Rejects a name read from the class file that does not match this attribute.
        checkName(NAME, name);
    }
    
    /**
     * Adds a new bootstrap method.
     * 
     * @param handle The MethodHandleInfo that points to the bootstrap method
     * that will be added.
     * @param staticArgs Details about the bootstrap method. (If any)
     * @return The newly added bootstrap method entry.
     * @throws ByteCodeException
     * @see BootstrapMethodEntry
     * @see MethodHandleInfo
     * @see CPoolEntry
     */
    public BootstrapMethodEntry addBootstrapMethod(MethodHandleInfo<?> handle, CPoolEntry... staticArgs) 
    throws ByteCodeException {
        // All argument tags are checked before the entry is built, so an invalid argument leaves
        // the table unchanged.
        for (CPoolEntry arg : staticArgs)
            switch (arg.getTag()) {
                case String:
                case Class:
                case Integer:
                case Long:
                case Float:
                case Double:
                case MethodHandle:
                case MethodType:
                    break;
                default:
                    throw new ByteCodeException("Invalid argument type for a bootstrap method.");
            }
        // Cloning keeps later changes to the caller's array out of the entry. The index is the
        // current size, so the first entry gets 0. A rejected reference kind throws before
        // anything is added.
        BootstrapMethodEntry entry = new BootstrapMethodEntry(handle, staticArgs.clone(), new U2(methods.size()));
        methods.add(entry);
        return entry;
    }
    
    public List<BootstrapMethodEntry> getBootstrapMethods() {
        // A read-only view; adding must go through addBootstrapMethod so the indexes stay
        // consistent.
        return Collections.unmodifiableList(methods);
    }
    
    @Override
    public U4 getLength(ConstantPool cpool) throws ByteCodeException {
        // 2 bytes for num_bootstrap_methods plus each entry; entries with 0 and 3 arguments give 2
        // + 4 + 10 = 16.
        int len = 2;
        for (BootstrapMethodEntry entry : methods)
            len += entry.getLength();
        return new U4(len);
    }

    @Override
    public void add(ConstantPool cpool) throws ByteCodeException {
        // Registers the handles and arguments so that their indexes resolve when the entries are
        // written.
        super.add(cpool);
        for (BootstrapMethodEntry entry : methods)
            entry.add(cpool);
    }

    @Override
    public void write(DataOutputStream out, ConstantPool cpool) throws ByteCodeException, IOException {
        super.write(out, cpool);
        new U2(methods.size()).write(out, cpool);
        for (BootstrapMethodEntry entry : methods)
            entry.write(out, cpool);
    }
    
    public static BootstrapMethods read(DataInputStream in, ConstantPool cpool, int major, int minor, int length, Utf8Info name) 
    throws ByteCodeException, IOException {
        // Entries are added through addBootstrapMethod, so read entries get the same tag and
        // reference-kind checks and are indexed in stream order.
        int numMethods = in.readUnsignedShort();
        BootstrapMethods attr = new BootstrapMethods(name);
        for (int i = 0; i < numMethods; i++) {
            MethodHandleInfo<?> methodHandle = Tools.ccpt(cpool.get(in.readUnsignedShort()), MethodHandleInfo.class, cpool);
            int numBootstrapArgs = in.readUnsignedShort();
            CPoolEntry[] args = new CPoolEntry[numBootstrapArgs];
            for (int r = 0; r < numBootstrapArgs; r++)
                args[r] = cpool.get(in.readUnsignedShort());
            attr.addBootstrapMethod(methodHandle, args);
        }
        return attr;
    }
    
}
