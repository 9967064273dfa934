/*
 * Describes an invokedynamic constant that pairs a bootstrap method index with a name and a method
 * descriptor. The index comes either from a BootstrapMethodEntry or directly as a U2.
 */
package dortetia.bytecode.cpool;

import dortetia.bytecode.U2;
import dortetia.bytecode.attributes.bootstrap.BootstrapMethodEntry;
import dortetia.bytecode.exceptions.ByteCodeException;

public final class InvokeDynamicInfo extends AbstractDynamicInfo<MethodDescriptor> {

    public InvokeDynamicInfo(BootstrapMethodEntry bootstrapMethod, NameAndTypeInfo<MethodDescriptor> nameAndType) throws ByteCodeException {
        // Only the entry's index is passed on, not the entry itself.
        super(CPoolTag.InvokeDynamic, bootstrapMethod.getIndex(), nameAndType);
    }

    /**
     * Package private constructor taking the bootstrap method index directly.
     */
     InvokeDynamicInfo(U2 bootstrapIndex, NameAndTypeInfo<MethodDescriptor> nameAndType) throws ByteCodeException {
        super(CPoolTag.InvokeDynamic, bootstrapIndex, nameAndType);
    }

}
