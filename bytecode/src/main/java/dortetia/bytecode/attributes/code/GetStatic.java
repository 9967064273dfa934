/*
 * Builds a getstatic instruction that reads a static field reference.
 */
package dortetia.bytecode.attributes.code;

import dortetia.bytecode.cpool.FieldRefInfo;

public class GetStatic extends GetInstruction {

	public GetStatic(final FieldRefInfo field) {
		super(field, true);
	}
	
}
