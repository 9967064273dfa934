/*
 * Base for jump instructions: subclasses must supply validation and writing, and a jump adds
 * nothing to the locals count.
 */
package dortetia.bytecode.attributes.code;

import java.io.DataOutputStream;
import java.io.IOException;

import dortetia.bytecode.cpool.ConstantPool;
import dortetia.bytecode.exceptions.ByteCodeException;

abstract class JumpInstruction extends SimpleInstruction {

	@Override
	abstract boolean validate(ConstantPool cpool) throws ByteCodeException;
	
	@Override
	public abstract void write(DataOutputStream out, ConstantPool cpool) throws IOException, ByteCodeException;

	@Override
	int getLocalModifier() {
		return 0;
	}
}
