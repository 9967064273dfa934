/*
 * Defines a class-file attribute named DorteTia whose payload is two bytes: a Type code, then an
 * AccessType code. Each enum writes its own byte, and byValue maps a read byte back, in the same
 * order write emits them. Instances are immutable and equal when both codes match.
 */
package dortetia.util.tjattribute;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Objects;

import dortetia.bytecode.ByteCodeWritable;
import dortetia.bytecode.U4;
import dortetia.bytecode.attributes.AttributeInfo;
import dortetia.bytecode.cpool.ConstantPool;
import dortetia.bytecode.cpool.Utf8Info;
import dortetia.bytecode.exceptions.ByteCodeException;
import dortetia.bytecode.exceptions.UTFOutOfBoundsException;

public class DorteTiaAttribute extends AttributeInfo {
	public static final String NAME = "DorteTia";
	/**
	 * Declaration order differs from byte order, so the built-in compareTo (declaration order) and
	 * compare (byte order) disagree: Closure comes before Enum by declaration but after it by
	 * byte, 0x06 against 0x01.
	 */
	public static enum Type implements ByteCodeWritable {
		Closure(0x06),
		Impl(0x05),
		Typedef(0x03),
		Class(0x04),
		Enum(0x01),
		Interface(0x02),
		TJBuiltinType(0x00),
		/**
		 * smaller than all other values, so hidden types sort before all others.
		 */
		Hidden(-1)
		;
		
		private final int data;
		
		/**
		 * @param data the byte value written to the class file
		 */
		private Type(int data) {
			this.data = data;
		}

		@Override
		public void write(DataOutputStream out, ConstantPool cpool)
					throws IOException, ByteCodeException {
			// writeByte keeps the low eight bits, so Hidden's -1 is written as 0xFF, and readByte
			// sign-extends it back to -1 for byValue to match.
			out.writeByte(data);
		}
		
		public static Type byValue(byte val) throws ByteCodeException {
			// The byte is widened with its sign, so of the bytes 0x80 to 0xFF only 0xFF (-1,
			// Hidden) matches; any unmatched byte throws.
			for (Type t : Type.values()) if (t.data == val) return t;
			throw new ByteCodeException("DorteTiaAttribute: Unknown type: " + Integer.toHexString(val));
		}
		
		/**
		 * compares by the stored byte value only, not the meaning of each
		 */
		public int compare(Type t) {
			// Example: Hidden.compare(TJBuiltinType) is Integer.compare(-1, 0), which is negative.
			return Integer.compare(data, t.data);
		}
	}
	
	/**
	 * Access types
	 */
	public static enum AccessType implements ByteCodeWritable {
		/** no restrictions */
		None(0x00),
		/** final restriction */
		Final(0x01),
		/** abstract restriction */
		Abstract(0x02),
		/** internal implementation detail */
		Hidden(0x03),
		;

		private final int data;
		
		private AccessType(int data) {
			this.data = data;
		}
		
		@Override
		public void write(DataOutputStream out, ConstantPool cpool)
					throws IOException, ByteCodeException {
			out.writeByte(data);
		}

		public static AccessType byValue(byte val) throws ByteCodeException {
			// Only codes 0 to 3 match; any other byte throws.
			for (AccessType t : AccessType.values()) if (t.data == val) return t;
			throw new ByteCodeException("DorteTiaAttribute: Unknown access type: "+Integer.toHexString(val));
		}
	}
	
	private final Type type;
	private final AccessType atype;

	public DorteTiaAttribute(Type type, AccessType atype) throws UTFOutOfBoundsException {
		this(new Utf8Info(NAME), type, atype);
	}
	
	public DorteTiaAttribute(Type type) throws UTFOutOfBoundsException {
		this(new Utf8Info(NAME), type, AccessType.None);
	}
	
	/**
	 * Used by read with the name taken from the class file, which is passed to checkName along
	 * with NAME.
	 */
	private DorteTiaAttribute(Utf8Info name, Type type, AccessType atype)
				throws UTFOutOfBoundsException {
		super(name);
		checkName(NAME, name);
		this.type = type;
		this.atype = atype;
	}

	@Override
	public U4 getLength(ConstantPool cpool) throws ByteCodeException {
		// Always two bytes, one per enum, matching what write emits after the superclass part.
		return new U4(2);
	}

	@Override
	public void write(DataOutputStream out, ConstantPool cpool) throws IOException,
			ByteCodeException {
		super.write(out, cpool);
		// read expects the type byte first and the access byte second.
		type.write(out, cpool);
		atype.write(out, cpool);
	}
	
	public Type getType() {
		return type;
	}
	
	public AccessType getAccessType() {
		return atype;
	}

	@Override
	public String toString() {
		return "DorteTiaAttribute: " + type + " ( " + atype + " )";
	}

	@Override
	public boolean equals(Object obj) {
		// The attribute name is not compared; hashCode uses the same two fields, so equal
		// attributes hash alike.
		if (obj instanceof DorteTiaAttribute) {
			return ((DorteTiaAttribute)obj).type == type
					&& ((DorteTiaAttribute)obj).atype == atype;
		} else return false;
	}

	@Override
	public int hashCode() {
		int hash = 7;
		hash = 29 * hash + Objects.hashCode(this.type);
		hash = 29 * hash + Objects.hashCode(this.atype);
		return hash;
	}
	
	public static DorteTiaAttribute read(DataInputStream in, ConstantPool cpool, int major, int minor,
				int length, Utf8Info name)
					throws ByteCodeException, IOException {
		return new DorteTiaAttribute(name, Type.byValue(in.readByte()), AccessType.byValue(in.readByte()));
	}
}
