package dortetia.bytecode.attributes;

import java.io.DataInputStream;
import java.io.IOException;

import dortetia.bytecode.U4;
import dortetia.bytecode.cpool.ConstantPool;
import dortetia.bytecode.cpool.Utf8Info;
import dortetia.bytecode.exceptions.ByteCodeException;

/**
 * <p>A class to represent a Synthetic attribute of a class or member.
 */
public final class Synthetic extends AttributeInfo {

	public static final String NAME = "Synthetic";

	/* ========== CONSTRUCTORS ========== */
	public Synthetic() {
		// This creates its own name constant, so callers need no pool entry.
		this(new Utf8Info(NAME));
	}

	private Synthetic(Utf8Info name) {
		super(name);
		// A name other than "Synthetic" throws an Error.
		checkName("Synthetic", name);
	}

	/* ========== METHODS ========== */
	@Override
	public U4 getLength(ConstantPool cpool) throws ByteCodeException {
		// The body is empty, so only the header is written.
		return U4.ZERO;
	}

	/* ========== STATIC METHODS ========== */
	/**
	 * <p>To be used after reading the name of this attribute and discarding the size.
	 */
	public static Synthetic read(DataInputStream in, ConstantPool cpool, int majorVersion, int minorVersion, int length, Utf8Info name) throws ByteCodeException, IOException {
		// Nothing is read from in, and length is not used.
		return new Synthetic(name);
	}

}
