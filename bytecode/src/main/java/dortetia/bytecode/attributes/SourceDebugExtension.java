package dortetia.bytecode.attributes;

import java.io.DataOutputStream;
import java.io.IOException;

import dortetia.bytecode.U4;
import dortetia.bytecode.cpool.ConstantPool;
import dortetia.bytecode.cpool.Utf8Info;
import dortetia.bytecode.exceptions.ByteCodeException;

/**
 * <p>A class to represent a SourceDebugExtension attribute: its body is kept as raw bytes.
 */
public final class SourceDebugExtension extends AttributeInfo {

	public static final String NAME = "SourceDebugExtension";

	private final byte[] data;

	private SourceDebugExtension(Utf8Info name, byte[] data) {
		super(name);
		checkName(NAME, name);

		this.data = data;
	}

	@Override public U4 getLength(ConstantPool cpool) throws ByteCodeException { return new U4(data.length); }

	@Override
	public void write(DataOutputStream out, ConstantPool cpool) throws IOException, ByteCodeException {
		super.write(out, cpool);

		out.write(data);
	}

	/**
	 * <p>Takes the whole body of the attribute, read after its name and length.
	 */
	static SourceDebugExtension read(byte[] data, ConstantPool cpool, int majorVersion, int minorVersion, Utf8Info name) {
		return new SourceDebugExtension(name, data);
	}
}
