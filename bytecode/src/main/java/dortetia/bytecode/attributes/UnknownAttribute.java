/*
 * Holds an attribute body as raw bytes and writes it back after the shared name and length header.
 */
package dortetia.bytecode.attributes;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import dortetia.bytecode.U4;
import dortetia.bytecode.cpool.ConstantPool;
import dortetia.bytecode.cpool.Utf8Info;
import dortetia.bytecode.exceptions.ByteCodeException;

/**
 * Holds the raw bytes of an attribute that has no specific reader.
 */
public final class UnknownAttribute extends AttributeInfo {

	private final byte[] data;

	/**
	 * The name is not checked against any constant, and the array is stored as given.
	 */
	UnknownAttribute(Utf8Info name, byte[] data) throws ByteCodeException {
		super(name);

		this.data = data;
	}

	@Override public U4 getLength(ConstantPool cpool) throws ByteCodeException { return new U4(data.length); }
	/**
	 * Gets the data of this UnknownAttribute.
	 */
	public byte[] getData() {
		// This is the same array that write emits, so edits to it change the written bytes.
		return data;
	}
	
	/**
	 * Each call gives a fresh stream positioned at the first byte.
	 */
	public DataInputStream getStream() {
		return new DataInputStream(new ByteArrayInputStream(data));
	}

	@Override
	public void write(DataOutputStream out, ConstantPool cpool) throws IOException, ByteCodeException {
		super.write(out, cpool);

		out.write(data);
	}

}
