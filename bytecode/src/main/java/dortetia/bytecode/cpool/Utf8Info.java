package dortetia.bytecode.cpool;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Objects;

import dortetia.bytecode.exceptions.ByteCodeException;
import dortetia.bytecode.exceptions.UTFOutOfBoundsException;

/**
 * Struct for representing a Utf8 String.
 * 
 */
public class Utf8Info extends CPoolEntry{
	private final String value;
	
	/**
	 * Creates a Utf8 object
	 * @param value		the String
	 * @throws dortetia.bytecode.exceptions.UTFOutOfBoundsException	if the String is too long
	 */
	public Utf8Info(String value) throws UTFOutOfBoundsException {
		super(CPoolTag.Utf8);
		
		// The limit counts encoded bytes, not chars, the same way writeUTF does:
		// 40000 'é' chars encode to 80000 bytes.
		if (encodedLength(value) > 0xffff)
			throw new UTFOutOfBoundsException("constant pool: utf8 string out of bounds");
		
		this.value = value;
	}
	
	private static long encodedLength(String s) {
		long len = 0;
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c >= 0x0001 && c <= 0x007f) len += 1;
			else if (c <= 0x07ff) len += 2;
			else len += 3;
		}
		return len;
	}
	
	@Override
	public void write(DataOutputStream out, ConstantPool cpool) throws IOException, ByteCodeException {
		super.write(out, cpool);
		// writeUTF emits a two-byte length, then modified UTF-8.
		out.writeUTF(this.value);
	}

	public final String getValue() { return this.value; }
	
	@Override
	public String toString() {
		return this.getClass().getSimpleName() + ": " + value;
	}

	@Override
	public boolean equals(Object obj) {
		// A plain String with the same value also counts as equal. String.equals never returns
		// true for a Utf8Info, so this match works one way only.
		if (obj != null && obj instanceof Utf8Info && super.equals(obj)) {
			return ((Utf8Info)obj).value.equals(this.value);
		} else if (obj instanceof String) {
			return ((String)obj).equals(this.value);
		} else return false;
	}

	@Override
	public int hashCode() {
		int hash = 13 * super.hashCode();
		hash = 43 * hash + Objects.hashCode(this.value);
		return hash;
	}
	
	/**
	 * Parses a string into a method descriptor, a field descriptor, or, failing both,
	 * a simple Utf8Info object.
	 * @param utf8 a string to parse and convert
	 * @return a Utf8Info object
	 */
	static Utf8Info parse(String utf8) throws UTFOutOfBoundsException {
		return parse(utf8, new MethodDescriptor.MParser());
	}
	
	static Utf8Info parse(String utf8, MethodDescriptor.MParser parser) throws UTFOutOfBoundsException {
		// An empty string skips both parsers and becomes a plain Utf8Info.
		if (utf8.length() > 0) {
			// A leading '(' tries only the method parser. If that fails, the result falls back to
			// a plain Utf8Info, not to a field descriptor.
			if (utf8.charAt(0) == '(') {
				MethodDescriptor md = MethodDescriptor.parseMethodDescriptor(utf8, parser);
				if (md != null) {
					return md;
				}
			} else {
				FieldDescriptor fd = FieldDescriptor.parseFieldDescriptor(utf8);
				if (fd != null) {
					return fd;
				}
			}
		} // else allow it to be defaulted to a utf8 string
		return new Utf8Info(utf8);
	}

}
