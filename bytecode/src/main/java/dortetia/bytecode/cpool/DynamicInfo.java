package dortetia.bytecode.cpool;

import dortetia.bytecode.U2;
import dortetia.bytecode.attributes.bootstrap.BootstrapMethodEntry;
import dortetia.bytecode.exceptions.ByteCodeException;

/**
 * Class to represent a dynamically computed constant.
 */
public final class DynamicInfo extends AbstractDynamicInfo<FieldDescriptor> {
	
	/**
         * Creates a new Dynamic constant with the specified bootstrap method
         * and name-and-type information.
         * 
         * @param bootstrapMethod the bootstrap method.
         * @param nameAndType the name-and-type information.
         * @throws ByteCodeException if the specified bootstrap method does not
         * belong to the associated class file.
         * @throws NullPointerException if either bootstrapMethod or
         * nameAndType are null.
         */
	public DynamicInfo(BootstrapMethodEntry bootstrapMethod,
			NameAndTypeInfo<FieldDescriptor> nameAndType)
			throws ByteCodeException {
		// Only the bootstrap entry's index is kept, not the entry itself. getIndex is where the
		// check that it belongs to this class file takes place.
		super(CPoolTag.Dynamic, bootstrapMethod.getIndex(), nameAndType);
	}
	
	/**
         * Creates a new Dynamic constant with the specified attributes.
         * 
         * @param bootstrapIndex the index of the bootstrap method.
         * @param nameAndType the name-and-type information.
         * @throws NullPointerException if bootstrapIndex is null.
         */
	DynamicInfo(U2 bootstrapIndex,
			NameAndTypeInfo<FieldDescriptor> nameAndType)
			throws ByteCodeException {
		// This constructor is used when reading. The BootstrapMethods attribute follows the
		// constant pool in a class file, so only the raw index is known at that point.
		super(CPoolTag.Dynamic, bootstrapIndex, nameAndType);
	}
}
