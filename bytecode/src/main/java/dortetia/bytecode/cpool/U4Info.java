package dortetia.bytecode.cpool;

import java.io.DataOutputStream;
import java.io.IOException;

import dortetia.bytecode.exceptions.ByteCodeException;

/**
 * Represents a CPool Entry 4 bytes in length.
 * 
 */
abstract class U4Info extends CPoolEntry {
	private final int value;
	
	/**
	 * Creates a U4Info object.
	 * @param tag the tag type
	 * @param value the value of the number
	 */
	protected U4Info(CPoolTag tag, int value) {
		super(tag);
		this.value = value;
	}
	
	public final int getRawValue() {
		return value;
	}
	
	@Override
	public void write(DataOutputStream out, ConstantPool cpool) throws IOException, ByteCodeException {
		super.write(out, cpool);
		// writeInt emits the four bytes big-endian, straight after the tag.
		out.writeInt(value);
	}

	@Override
	public boolean equals(Object obj) {
		if (obj instanceof U4Info && super.equals(obj)) {
			// Compares the raw int, so two entries are equal exactly when their bit patterns
			// match.
			return ((U4Info)obj).value == value;
		} else return false;
	}

	@Override
	public int hashCode() {
		int hash = 9 * super.hashCode();
		// The raw int goes straight into the hash, which may overflow and wrap.
		hash = 13 * hash + this.value;
		return hash;
	}

	
}
