/*
 * Pairs each conversion target with the opcode that converts an int to it.
 */
package dortetia.bytecode.attributes.code;

import dortetia.bytecode.OpCode;

public enum CMode
{
	Byte(OpCode.i2b),
	Char(OpCode.i2c),
	Double(OpCode.i2d),
	Float(OpCode.i2f),
	Long(OpCode.i2l),
	Short(OpCode.i2s);

	final OpCode opcode;

	private CMode(final OpCode opcode)
	{
		this.opcode = opcode;
	}
}
