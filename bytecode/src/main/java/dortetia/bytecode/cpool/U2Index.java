/*
 * A constant pool index written as a two-byte value, and read back as an unsigned short.
 */
package dortetia.bytecode.cpool;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import dortetia.bytecode.OpCode;

public class U2Index extends CPoolIndex {

	/**
	 * Package-private, so instances come from this package or from read.
	 */
	U2Index(int value) {
		super(value);
	}

	@Override
	public void write(DataOutputStream out, ConstantPool cpool) throws IOException {
		out.writeShort(getValue());
	}

	@Override
	public void writeIndex(DataOutputStream out, ConstantPool cpool) throws IOException {
		write(out, cpool);
	}

	@Override
	public U1Index toU1Index() { return new U1Index(getValue()); }

	@Override
	public U2Index toU2Index() { return this; }

	@Override
	public OpCode.OpSize getDefaultLengthAsOperand() { return OpCode.OpSize.U2; }


	@Override
	public boolean equals(Object obj) {
		return obj instanceof U2Index && super.equals(obj);
	}

	@Override
	public int hashCode() {
		int hash = 79 * super.hashCode();
		return hash;
	}
	
	/**
	 * readUnsignedShort yields 0 to 65535, never a negative index.
	 */
	public static U2Index read(DataInputStream in) throws IOException { return new U2Index(in.readUnsignedShort()); }

}
