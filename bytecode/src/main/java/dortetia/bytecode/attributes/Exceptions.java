package dortetia.bytecode.attributes;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;

import dortetia.bytecode.U2;
import dortetia.bytecode.U4;
import dortetia.bytecode.cpool.ClassInfo;
import dortetia.bytecode.cpool.ConstantPool;
import dortetia.bytecode.cpool.Utf8Info;
import dortetia.bytecode.exceptions.ByteCodeException;
import dortetia.bytecode.util.Tools;

/**
 * <p>A class to represent an Exceptions (declared exceptions) attribute of a method_info.
 */
public class Exceptions extends AttributeInfo {

	public static final String NAME = "Exceptions";

	/* ========== INSTANCE FIELDS ========== */
	private final Collection<ClassInfo> exceptions;

	/* ========== CONSTRUCTORS ========== */
	/**
	 * Creates a new Exceptions attribute with no initial exceptions.
	 */
	public Exceptions() {
		this(Collections.emptyList(), new Utf8Info(NAME));
	}

	/**
	 * Creates a new Exceptions attirbute with the given initial list of exceptions.
	 * 
	 * @param exceptions the initial exceptions
	 */
	public Exceptions(Collection<ClassInfo> exceptions) {
		this(exceptions, new Utf8Info(NAME));
	}

	private Exceptions(Collection<ClassInfo> exceptions, Utf8Info name) {
		super(name);
		checkName("Exceptions", name);

		// The input is copied, so later changes to it have no effect. Duplicates collapse, and
		// write order follows HashSet iteration, not insertion order.
		this.exceptions = new HashSet<>();

		for (ClassInfo exception : exceptions) {
			this.exceptions.add(exception);
		}
	}

	/* ========== METHODS ========== */
	/**
	 * Adds the specified Exception to this Exceptions attribute.
	 *
	 * @param exception the exception to add
	 */
	public void addException(ClassInfo exception) {
		exceptions.add(exception);
	}

	/**
	 * Removes an exceptions from this exceptions attribute, if it is
	 * contained within the attribute. Returns true if the operation was successful.
	 *
	 * @param exception exception to remove
	 * @return if the op was successful
	 */
	public boolean removeException(ClassInfo exception) {
		return exceptions.remove(exception);
	}

	/**
	 * Gets the exceptions as an immutable collection.
	 */
	public Collection<ClassInfo> getExceptions() {
		// This is a read-only view, and it still reflects later addException and removeException
		// calls.
		return Collections.unmodifiableCollection(exceptions);
	}

	/**
	 * Checks if this attribute contains the given exception
	 *
	 * @param info the exception to check for
	 * @return if this attribute contains this exception
	 */
	public boolean containsException(ClassInfo info) {
		return exceptions.contains(info);
	}

	@Override public U4 getLength(ConstantPool cpool) throws ByteCodeException {
		// The body is a u2 count plus one u2 index per exception, so 3 exceptions give 2 + 3 * 2 =
		// 8.
		return new U4(2 + exceptions.size() * 2);
	}

	@Override
	public void write(DataOutputStream out, ConstantPool cpool) throws IOException, ByteCodeException {
		super.write(out, cpool);

		// number of exceptions
		new U2(exceptions.size()).write(out, cpool);

		// This iterates the same set that getLength counted, so the count and the entries agree.
		for (ClassInfo exception : exceptions) {
			exception.writeIndex(out, cpool);
		}
	}

	@Override
	public void add(ConstantPool cpool) throws ByteCodeException {
		super.add(cpool);

		for (ClassInfo classInfo : exceptions) {
			classInfo.add(cpool);
		}
	}

	/* ========== STATIC METHODS ========== */
	/**
	 * <p>To be used after reading the name of this attribute and discarding the size.
	 */
	public static Exceptions read(DataInputStream in, ConstantPool cpool, int majorVersion, int minorVersion, int length, Utf8Info name) throws ByteCodeException, IOException {
		Exceptions ex;
		// The body is a u2 count followed by that many u2 class indexes.
		int numExceptions = in.readUnsignedShort();
		// Starting empty lets the exceptions be added as they are read. Duplicates in the file
		// collapse, so a rewrite may be shorter.
		ex = new Exceptions(Collections.emptyList(), name);

		for (int i = 0; i < numExceptions; i++) {
			// Each index must resolve to a ClassInfo entry.
			ClassInfo classInfo = Tools.ccpt(cpool.get(in.readUnsignedShort()), ClassInfo.class, cpool);
			ex.addException(classInfo);
		}

		return ex;
	}

}
