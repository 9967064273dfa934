/*
 * Builds getstatic or getfield for a field reference and records how many stack slots the fetched
 * value takes.
 */
package dortetia.bytecode.attributes.code;

import static dortetia.bytecode.OpCode.*;

import dortetia.bytecode.cpool.FieldDescriptor;
import dortetia.bytecode.cpool.FieldRefInfo;

public class GetInstruction extends SimpleInstruction {

	private final int push;
	
	public GetInstruction( final FieldRefInfo field,
            final boolean isStatic) {
		
		setOpcode( isStatic
				? getstatic
				: getfield);

		setOperands(field);
		
		// long and double fields use two slots on the stack
		final FieldDescriptor descr = field.getNameAndType().getDescriptor();
		if (descr.isLongOrDouble()) push = 2;
		else push = 1;

	}
	
	@Override
	int getPush() {

		// Returns the count fixed at construction, so a long field reports 2.
		return push;

	}

	@Override
	int getLocalModifier() {
		return 0;
	}

}
