package dortetia.bytecode.attributes;

import java.io.DataOutputStream;
import java.io.IOException;

import dortetia.bytecode.ByteCodeWritable;
import dortetia.bytecode.U4;
import dortetia.bytecode.cpool.ConstantPool;
import dortetia.bytecode.cpool.ConstantPoolAddable;
import dortetia.bytecode.cpool.Utf8Info;
import dortetia.bytecode.exceptions.ByteCodeException;

/**
 * <p>This class represents all attributes. Specific types of attributes are in subclasses.
 */
public abstract class AttributeInfo implements ByteCodeWritable, ConstantPoolAddable {

	private final Utf8Info attributeName;

	/* ========== CONSTRUCTORS ========== */
	protected AttributeInfo(Utf8Info attributeName) {
		this.attributeName = attributeName;
	}

	/* ========== METHODS ========== */
	/**
	 * <p>Gets the name of this attribute.
	 */
	public Utf8Info getName() {
		return attributeName;
	}

	/**
	 * <p>Gets the length of the attribute stored in this class, in bytes.
	 */
	public abstract U4 getLength(ConstantPool cpool) throws ByteCodeException;

	/**
	 * This writes the header as a u2 name index, then the u4 length. Subclasses write their body
	 * after calling this, so getLength must equal the body bytes they write.
	 */
	@Override
	public void write(DataOutputStream out, ConstantPool cpool) throws IOException, ByteCodeException {
		attributeName.writeIndex(out, cpool);
		getLength(cpool).write(out, cpool);
	}

	@Override
	public void add(ConstantPool cpool) throws ByteCodeException {
		// Subclasses extend this to add the constants their body refers to.
		attributeName.add(cpool);
	}

	@Override
	public String toString() {
		return "Attribute: " + attributeName.getValue();
	}

	/* ========== STATIC METHODS ========== */
	/**
	 * <p>Ensures that the given name constant matches the expected attribute name.
	 */
	protected static void checkName(String target, Utf8Info check) {
		// A null value is also rejected. This is an Error, so callers catching ByteCodeException
		// will not catch it.
		if (check.getValue() == null || !check.getValue().equals(target))
			throw new Error(target + " (internal): invalid name argument " + check);
	}

}
