package dortetia.bytecode.cpool;

import java.io.DataOutputStream;
import java.io.IOException;

import dortetia.bytecode.exceptions.ByteCodeException;

/**
 * Represents a CPool Entry 8 bytes in length.
 * 
 */
abstract class U8Info extends CPoolEntry {
	private final long value;
	
	/**
	 * Creates a U8Info object.
	 * @param tag	the tag type
	 * @param value		the value of the number
	 */
	protected U8Info(CPoolTag tag, long value) {
		super(tag);
		this.value = value;
	}
	
	public final long getRawValue() {
		return value;
	}
	
	@Override
	public void write(DataOutputStream out, ConstantPool cpool) throws IOException, ByteCodeException {
		super.write(out, cpool);
		// writeLong emits the eight bytes big-endian, straight after the tag.
		out.writeLong(value);
	}

	@Override
	public boolean equals(Object obj) {
		if (obj instanceof U8Info && super.equals(obj)) {
			// Compares the raw long, so two entries are equal exactly when their bit patterns
			// match.
			return ((U8Info)obj).value == value;
		} else return false;
	}

	@Override
	public int hashCode() {
		int hash = 7 * super.hashCode();
		// Folds the high half into the low one. For example, 0x100000001 gives 1 ^ 1 = 0.
		hash = 89 * hash + (int) (this.value ^ (this.value >>> 32));
		return hash;
	}
}
