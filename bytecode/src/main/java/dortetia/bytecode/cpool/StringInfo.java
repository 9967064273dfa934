package dortetia.bytecode.cpool;

import dortetia.bytecode.exceptions.UTFOutOfBoundsException;

/**
 * Represents a java String.
 * 
 */
public final class StringInfo extends U1U2Entry<Utf8Info>{

	public StringInfo(Utf8Info value) {
		super(CPoolTag.String, value);
	}
	/**
	 * Creates a StringInfo object.
	 * @param value		the string
	 */
	public StringInfo(String value) throws UTFOutOfBoundsException {
		// The text becomes its own Utf8 entry. This entry holds only a reference to it, written as
		// its pool index.
		super(CPoolTag.String, new Utf8Info(value));
	}
	
	/**
	 * @return a String containing this object's value
	 */
	public String getString() {
		return getValue().getValue();
	}

	@Override
	public boolean equals(Object obj) {
		// Equality is decided by super, which compares the referenced Utf8Info.
		return obj instanceof StringInfo && super.equals(obj);
	}

	@Override
	public int hashCode() {
		int hash = 19 * super.hashCode();
		return hash;
	}
	
	
}
