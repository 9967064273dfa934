/*
 * Holds one bootstrap method specifier: a method handle, its static constant-pool arguments and
 * the entry's position index. BootstrapMethods creates entries through the package-private
 * constructor, passing a cloned argument array and its current list size as the index. add
 * registers the handle and arguments in the constant pool, and write emits only their two-byte
 * pool indices.
 */
package dortetia.bytecode.attributes.bootstrap;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import dortetia.bytecode.ByteCodeWritable;
import dortetia.bytecode.U2;
import dortetia.bytecode.cpool.CPoolEntry;
import dortetia.bytecode.cpool.ConstantPool;
import dortetia.bytecode.cpool.ConstantPoolAddable;
import dortetia.bytecode.cpool.MethodHandleInfo;
import dortetia.bytecode.exceptions.ByteCodeException;

public final class BootstrapMethodEntry implements ByteCodeWritable, ConstantPoolAddable {
    private final MethodHandleInfo<?> methodHandle;
    private final CPoolEntry[] arguments;
    private final U2 index;
    
    /**
     * Throws ByteCodeException unless the handle's reference kind is REF_invokeStatic or
     * REF_newInvokeSpecial, and does so before the index is stored.
     */
    BootstrapMethodEntry(MethodHandleInfo<?> methodHandle, CPoolEntry[] arguments, U2 index) throws ByteCodeException {
        this.methodHandle = methodHandle;
        this.arguments = arguments;
        switch (methodHandle.getReferenceKind()) {
            case REF_invokeStatic:
            case REF_newInvokeSpecial:
                break;
            default:
                throw new ByteCodeException("Invalid refence kind for a bootstrap method: " + methodHandle.getReferenceKind());
        }
        this.index = index;    
    }
    
    public U2 getIndex() throws ByteCodeException {
        return index;
    }
    
    public List<CPoolEntry> getArguments() {
        // Returns a read-only view over the stored array, not a copy.
        return Collections.unmodifiableList(Arrays.asList(arguments));
    }
    
    public MethodHandleInfo<?> getMethodHandle() {
        return methodHandle;
    }
    
    @Override
    public void write(DataOutputStream out, ConstantPool cpool) throws IOException, ByteCodeException {
        methodHandle.writeIndex(out, cpool);
        new U2(arguments.length).write(out, cpool);
        for (CPoolEntry entry : arguments)
            entry.writeIndex(out, cpool);
    }

    public int getLength() {
        // Two bytes for the handle index, two for the argument count and two per argument; three
        // arguments give 4 + 3 * 2 = 10.
        return 4 + arguments.length * 2;
    }

    @Override
    public void add(ConstantPool cpool) throws ByteCodeException {
        methodHandle.add(cpool);
        for (CPoolEntry entry : arguments)
            entry.add(cpool);
    }
    
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof BootstrapMethodEntry) {
            BootstrapMethodEntry other = (BootstrapMethodEntry) obj;
            // Arguments are compared element by element, so distinct arrays with equal contents
            // still match.
            return methodHandle.equals(other.methodHandle) && index.equals(other.index) && Arrays.equals(arguments, other.arguments);
        } else return false;
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares, so equal entries get equal hash
        // codes.
        int hash = 7;
        hash = 67 * hash + Objects.hashCode(this.methodHandle);
        hash = 67 * hash + Arrays.deepHashCode(this.arguments);
        hash = 67 * hash + Objects.hashCode(this.index);
        return hash;
    }
    
}
