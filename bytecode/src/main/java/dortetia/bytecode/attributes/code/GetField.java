/*
 * Builds a getfield instruction that reads an instance field reference.
 */
package dortetia.bytecode.attributes.code;

import dortetia.bytecode.cpool.FieldRefInfo;

public class GetField extends GetInstruction {

	public GetField(final FieldRefInfo field) {
		super(field, false);
	}
	
}
