/*
 * A constant pool index written as a single byte, for operand positions that take a u1 index.
 */
package dortetia.bytecode.cpool;

import java.io.DataOutputStream;
import java.io.IOException;

import dortetia.bytecode.OpCode;

/**
 * Represents a valid value for use as a CPool index with a u1.
 * @see CPoolIndex
 * 
 *
 */
public class U1Index extends CPoolIndex {

	public U1Index(int value) {
		super(value);
		
		// writeByte keeps only the low eight bits, so a value like 256 would be written as 0;
		// anything above 0xff is rejected here instead.
		if (value > 0xff)
			throw new IllegalArgumentException("u1 constant pool index out of bounds: " + value);
	}

	@Override
	public void write(DataOutputStream out, ConstantPool cpool) throws IOException {
		out.writeByte(getValue());
	}

	@Override
	public void writeIndex(DataOutputStream out, ConstantPool cpool) throws IOException {
		write(out, cpool);
	}
	
	@Override
	public U1Index toU1Index() { return this; }


	/**
	 * Widening always fits, since any accepted value is at most 0xff.
	 */
	@Override
	public U2Index toU2Index() { return new U2Index(this.getValue()); }

	@Override
	public OpCode.OpSize getDefaultLengthAsOperand() { return OpCode.OpSize.U1; }


	@Override
	public boolean equals(Object obj) {
		return obj instanceof U1Index && super.equals(obj);
	}

	@Override
	public int hashCode() {
		int hash = 71 * super.hashCode();
		return hash;
	}
}
