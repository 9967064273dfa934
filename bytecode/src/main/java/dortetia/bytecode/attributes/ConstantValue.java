package dortetia.bytecode.attributes;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import dortetia.bytecode.U4;
import dortetia.bytecode.cpool.CPoolEntry;
import dortetia.bytecode.cpool.ConstantPool;
import dortetia.bytecode.cpool.DoubleInfo;
import dortetia.bytecode.cpool.FloatInfo;
import dortetia.bytecode.cpool.IntegerInfo;
import dortetia.bytecode.cpool.LongInfo;
import dortetia.bytecode.cpool.StringInfo;
import dortetia.bytecode.cpool.Utf8Info;
import dortetia.bytecode.exceptions.ByteCodeException;
import dortetia.bytecode.util.Tools;

/**
 * <p>A class to represent a ConstantValue attribute of a field.
 */
public final class ConstantValue extends AttributeInfo {
	
	/**
	 * This is the name the attribute is written and read under.
	 */
	public static final String NAME = "ConstantValue";

	/* ========== ENUMS ========== */
	/**
	 * Represents the type of constant contained in this ConstantValue.
	 */
	public enum ValueType {
		Long,
		Float,
		Double,
		Integer,
		String
	}
	
	/* ========== INSTANCE FIELDS ========== */
	private final CPoolEntry value;
	private final ValueType type;

	/* ========== CONSTRUCTORS ========== */
	private ConstantValue(Utf8Info name, CPoolEntry value) throws ByteCodeException {
		super(name);
		// A name other than "ConstantValue" throws an Error.
		checkName("ConstantValue", name);
		
		// Only Long, Float, Double, Integer and String constants are accepted. Any other tag,
		// including one read from a file, is a ByteCodeException.
		switch (value.getTag()) {
			case Long:
				type = ValueType.Long;

				break;
			case Float:
				type = ValueType.Float;

				break;
			case Double:
				type = ValueType.Double;

				break;
			case Integer:
				type = ValueType.Integer;

				break;
			case String:
				type = ValueType.String;

				break;
			default:
				throw new ByteCodeException("constant pool: Invalid attribute type for ConstantValue " + value.getTag());
		}
		
		this.value = value;
	}

	private ConstantValue(CPoolEntry value) throws ByteCodeException {
		// Each construction through here makes a fresh name constant.
		this(new Utf8Info(NAME), value);
	}

	/**
	 * Constructs a new ConstantValue with a StringInfo constant.
	 *
	 * @param value the constant value to use
	 */
	public ConstantValue(StringInfo value) throws ByteCodeException {
		this((CPoolEntry) value);
	}

	/**
	 * Constructs a new ConstantValue with a StringInfo constant from a String value.
	 *
	 * @param value the constant value to use
	 * @throws ByteCodeException if the constant cannot be created
	 */
	public ConstantValue(String value) throws ByteCodeException {
		this(new StringInfo(value));
	}

	/**
	 * Constructs a new ConstantValue with an IntegerInfo constant.
	 *
	 * @param value the constant value to use
	 */
	public ConstantValue(IntegerInfo value) throws ByteCodeException {
		this((CPoolEntry) value);
	}

	/**
	 * Constructs a new ConstantValue with an IntegerInfo constant from a int value.
	 *
	 * @param value the constant value to use
	 * @throws ByteCodeException if the constant cannot be created
	 */
	public ConstantValue(int value) throws ByteCodeException {
		this(new IntegerInfo(value));
	}

	/**
	 * Constructs a new ConstantValue with a LongInfo constant.
	 *
	 * @param value the constant value to use
	 */
	public ConstantValue(LongInfo value) throws ByteCodeException {
		this((CPoolEntry) value);
	}

	/**
	 * Constructs a new ConstantValue with a LongInfo constant from a long value.
	 *
	 * @param value the constant value to use
	 * @throws ByteCodeException if the constant cannot be created
	 */
	public ConstantValue(long value) throws ByteCodeException {
		this(new LongInfo(value));
	}

	/**
	 * Constructs a new ConstantValue with a FloatInfo constant.
	 *
	 * @param value the constant value to use
	 */
	public ConstantValue(FloatInfo value) throws ByteCodeException {
		this((CPoolEntry) value);
	}

	/**
	 * Constructs a new ConstantValue with a FloatInfo constant from a float value.
	 *
	 * @param value the constant value to use
	 * @throws ByteCodeException if the constant cannot be created
	 */
	public ConstantValue(float value) throws ByteCodeException {
		this(new FloatInfo(value));
	}

	/**
	 * Constructs a new ConstantValue with a DoubleInfo constant.
	 *
	 * @param value the constant value to use
	 */
	public ConstantValue(DoubleInfo value) throws ByteCodeException {
		this((CPoolEntry) value);
	}

	/**
	 * Constructs a new ConstantValue with a DoubleInfo constant from a double value.
	 *
	 * @param value the constant value to use
	 * @throws ByteCodeException if the constant cannot be created
	 */
	public ConstantValue(double value) throws ByteCodeException {
		this(new DoubleInfo(value));
	}
	
	/* ========== METHODS ========== */
	@Override
	public U4 getLength(ConstantPool cpool) throws ByteCodeException {
		// The body is always a single u2 constant pool index, 2 bytes, for every value type, long
		// and double included.
		return new U4(2);
	}

	/**
	 * Gets the value of this ConstantValue.
	 * 
	 * @return the value
	 */
	public CPoolEntry getValue() {
		return value;
	}
	
	/**
	 * Gets the type of value of this ConstantValue.
	 * 
	 * @return the value type
	 */
	public ValueType getType() {
		return type;
	}

	@Override
	public void add(ConstantPool cpool) throws ByteCodeException {
		super.add(cpool);
		// Both the name and the value constant must be in the pool for write to emit their
		// indexes.
		value.add(cpool);
	}

	@Override
	public void write(DataOutputStream out, ConstantPool cpool) throws IOException, ByteCodeException {
		super.write(out, cpool);
		// After the header this writes exactly the 2 bytes promised by getLength.
		value.writeIndex(out, cpool);
	}
	
	/* ========== STATIC METHODS ========== */
	/**
	 * <p>To be used after reading the name of this attribute and discarding the size.
	 */
	public static ConstantValue read(DataInputStream in, ConstantPool cpool, int majorVersion, int minorVersion, int length, Utf8Info name) throws ByteCodeException, IOException {
		// Any entry type passes here, and the type check happens in the constructor. Only the
		// 2-byte index is read, and length is not used.
		CPoolEntry value = Tools.ccpt(cpool.get(in.readUnsignedShort()), CPoolEntry.class, cpool);
		return new ConstantValue(name, value);
	}

}
