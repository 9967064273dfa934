package dortetia.bytecode.cpool;

import dortetia.bytecode.exceptions.MalformedClassNameException;

/**
 * A constant pool field reference: the owning class plus a name-and-type whose type is a field
 * descriptor.
 */
public final class FieldRefInfo extends CPoolRef<FieldDescriptor> {

    public static FieldRefInfo make(ClassInfo className, String name, FieldDescriptor type) {
        return new FieldRefInfo(className, new NameAndTypeInfo<FieldDescriptor>(name, type));
    }

    public static FieldRefInfo make(String className, String name, FieldDescriptor type) throws MalformedClassNameException {
        return new FieldRefInfo(new ClassInfo(className), new NameAndTypeInfo<FieldDescriptor>(name, type));
    }

    /**
     * Creates a fieldidentifier.
     *
     * @param className the name of the class (like 'java/lang/Object').
     * @param name the name of the field.
     * @param type the type of the field (like '[Ljava/lang/String;').
     */
    public static FieldRefInfo make(String className, String name, String type) throws MalformedClassNameException {
        // The type goes through fromString, so dotted names are accepted and arrays must be in
        // descriptor form.
        return new FieldRefInfo(new ClassInfo(className), new NameAndTypeInfo<FieldDescriptor>(name, FieldDescriptor.fromString(type)));
    }

    public FieldRefInfo(ClassInfo className, NameAndTypeInfo<FieldDescriptor> nameAndType) {
        super(CPoolTag.FieldRef, className, nameAndType);
    }

    @Override
    public boolean equals(Object obj) {
        // Requires this exact class, so a FieldRefInfo never equals another reference kind that
        // has the same class, name and type.
        return obj instanceof FieldRefInfo && super.equals(obj);
    }

    @Override
    public int hashCode() {
        // The multiplier keeps this hash apart from the sibling reference kinds.
        int hash = 71 * super.hashCode();
        return hash;
    }
}
