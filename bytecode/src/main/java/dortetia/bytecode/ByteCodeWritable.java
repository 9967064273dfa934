package dortetia.bytecode;

import java.io.DataOutputStream;
import java.io.IOException;

import dortetia.bytecode.cpool.ConstantPool;
import dortetia.bytecode.exceptions.ByteCodeException;

/**
 * provides the generic interface to write *.class-structures to a raw byte
 * stream.
 */
public interface ByteCodeWritable {
    /**
     * Writes the data of the class file structure to a data output stream.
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
    void write(DataOutputStream out, ConstantPool cpool) throws IOException, ByteCodeException;
}
