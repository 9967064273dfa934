/*
 * Method handle reference kinds 1 to 9, as stored in CONSTANT_MethodHandle entries. write emits
 * the kind as a single byte. forValue finds the constant by a linear scan over values() and
 * returns null when none matches, and read turns that null into a ByteCodeException so an unknown
 * byte stops parsing.
 */
package dortetia.bytecode.methods;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import dortetia.bytecode.ByteCodeWritable;
import dortetia.bytecode.cpool.ConstantPool;
import dortetia.bytecode.exceptions.ByteCodeException;

public enum MethodKind implements ByteCodeWritable {
    REF_getField(1),
    REF_getStatic(2),
    REF_putField(3),
    REF_putStatic(4),
    REF_invokeVirtual(5),
    REF_invokeStatic(6),
    REF_invokeSpecial(7),
    REF_newInvokeSpecial(8),
    REF_invokeInterface(9);
    
    private final int intValue;

    private MethodKind(int value) {
        this.intValue = value;
    }

    @Override
    public void write(DataOutputStream out, ConstantPool cpool) throws IOException,
            ByteCodeException {
        out.writeByte(intValue);
    }

    public static MethodKind forValue(int value) {
        for (MethodKind tag : values()) {
            if (value == tag.intValue)
                return tag;
        }
        return null;
    }

    public static MethodKind read(DataInputStream in) throws IOException, ByteCodeException {
        MethodKind tag = MethodKind.forValue(in.readUnsignedByte());
        if (tag != null)
            return tag;
        throw new ByteCodeException("Invalid format for MethodKind.");
    }

}
