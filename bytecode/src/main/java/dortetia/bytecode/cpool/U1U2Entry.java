package dortetia.bytecode.cpool;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Objects;

import dortetia.bytecode.exceptions.ByteCodeException;

/**
 * Constant pool entry consisting of a tag and a reference to another constant pool entry.
 * 
 */
abstract class U1U2Entry<T extends CPoolEntry> extends CPoolEntry {
	private final T reference;
	
	/**
	 * Creates a new U1U2Entry object.
	 * @param tag the CPoolTag representing this object. See CPoolTag.
	 * @param reference the entry that this object references.
	 */
	protected U1U2Entry(CPoolTag tag, T reference) {
		super(tag);
		this.reference = reference;
	}

	public final T getValue() {
		return reference;
	}

	@Override
	public void write(DataOutputStream out, ConstantPool cpool) throws IOException, ByteCodeException {
		super.write(out, cpool);
		// The referenced entry must already be in cpool for getCIndex to resolve it. add puts it
		// there.
		reference.getCIndex(cpool).write(out, cpool);
	}

	@Override
	public String toString() {
		return this.getClass().getSimpleName() + ": references=" + getValue();
	}

	@Override
	public boolean equals(Object obj) {
		if (obj instanceof U1U2Entry<?> && super.equals(obj)) {
			// A null reference would throw here, as it would in write and add. Only hashCode
			// tolerates null.
			return ((U1U2Entry<?>)obj).reference.equals(reference);
		} else return false;
	}

	@Override
	public int hashCode() {
		int hash = super.hashCode();
		hash = 23 * hash + Objects.hashCode(this.reference);
		return hash;
	}

	@Override
	public void add(ConstantPool pool) throws ByteCodeException {
		// Registers this entry first, then the one it references.
		super.add(pool);
		reference.add(pool);
	}
	
	
	
	
}
