package dortetia.bytecode;

import java.io.DataOutputStream;
import java.io.IOException;

import dortetia.bytecode.cpool.ConstantPool;
import dortetia.bytecode.exceptions.ByteCodeException;

/**
 * provides the generic interface to write 2-byte index values from structures
 * that implement {@link ByteCodeWritable} to the raw output stream of a class
 * file.
 */
public interface IndexWritable extends ByteCodeWritable {
    /**
     * writes the 2-byte constant pool index of this structure.
     * 
     * @param out
     *            the DataOutputStream to write the conntent to.
     * @param cpool
     *            the constant pool used by the class file.
     * @throws IOException
     *             in case an error occurs while writing the data.
     * @throws ByteCodeException
     *             is thrown in case the object contains invalid data.
     */
    void writeIndex(DataOutputStream out, ConstantPool cpool) throws IOException, ByteCodeException;
}
