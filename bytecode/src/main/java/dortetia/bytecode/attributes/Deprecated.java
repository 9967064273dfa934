package dortetia.bytecode.attributes;

import java.io.DataInputStream;
import java.io.IOException;

import dortetia.bytecode.U4;
import dortetia.bytecode.cpool.ConstantPool;
import dortetia.bytecode.cpool.Utf8Info;
import dortetia.bytecode.exceptions.ByteCodeException;

/**
 * <p>A class to represent a Deprecated attribute in a class or member.
 */
public final class Deprecated extends AttributeInfo {
	
	public static final String NAME = "Deprecated";
	
	/* ========== CONSTRUCTORS ========== */
	public Deprecated() {
		// This creates its own name constant, so callers need no pool entry.
		this(new Utf8Info(NAME));
	}

	private Deprecated(Utf8Info name) {
		super(name);
		// A name other than "Deprecated" throws an Error.
		checkName("Deprecated", name);
	}
	
	/* ========== METHODS ========== */
	@Override public U4 getLength(ConstantPool cpool) throws ByteCodeException { return U4.ZERO; }
	
	/* ========== STATIC METHODS ========== */
	/**
	 * <p>To be used after reading the name of this attribute and discarding the size.
	 */
	public static Deprecated read(DataInputStream in, ConstantPool cpool, int majorVersion, int minorVersion, int length, Utf8Info name) throws ByteCodeException, IOException {
		// The body is empty, so nothing is read from in and length is not used.
		return new Deprecated(name);
	}
	
}
