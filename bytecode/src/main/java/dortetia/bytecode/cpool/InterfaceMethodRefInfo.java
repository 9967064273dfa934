package dortetia.bytecode.cpool;

import dortetia.bytecode.exceptions.MalformedClassNameException;

/**
 * A constant pool reference to an interface method description.
 */
public final class InterfaceMethodRefInfo extends MethodRefInfo {

    public static InterfaceMethodRefInfo make(ClassInfo className, String name,
            FieldDescriptor returnType, FieldDescriptor... parameterTypes) {
        // A shallow copy of the varargs array; the descriptors inside are shared, not copied.
        FieldDescriptor[] copy = new FieldDescriptor[parameterTypes.length];
        for (int i = 0; i < parameterTypes.length; i++) {
            copy[i] = parameterTypes[i];
        }
        return new InterfaceMethodRefInfo(className, new NameAndTypeInfo<MethodDescriptor>(name, new MethodDescriptor(returnType, copy)));
    }

    public static InterfaceMethodRefInfo make(String className, String name,
            FieldDescriptor returnType, FieldDescriptor... parameterTypes) throws MalformedClassNameException {
        FieldDescriptor[] copy = new FieldDescriptor[parameterTypes.length];
        for (int i = 0; i < parameterTypes.length; i++) {
            copy[i] = parameterTypes[i];
        }
        return new InterfaceMethodRefInfo(className, new NameAndTypeInfo<MethodDescriptor>(name, new MethodDescriptor(returnType, copy)));
    }

    /**
     * Creates an instance of InterfaceMethodRefInfo.
     *
     * @param className the name of the class this method is in.
     * @param name of the method.
     * @param returnType the class name of the method's return type.
     * @param parameterTypes the class names of the method's parameter types.
     */
    public static InterfaceMethodRefInfo make(String className, String name,
            String returnType, String... parameterTypes) throws MalformedClassNameException {
        // Each name goes through fromString, so dotted names, primitive names such as "int" and
        // descriptor-form arrays are accepted. Any malformed name throws an Error.
        FieldDescriptor[] parameters = new FieldDescriptor[parameterTypes.length];
        for (int i = 0; i < parameters.length; i++) {
            parameters[i] = FieldDescriptor.fromString(parameterTypes[i]);
        }
        return new InterfaceMethodRefInfo(className, new NameAndTypeInfo<MethodDescriptor>(name,
                new MethodDescriptor(FieldDescriptor.fromString(returnType), parameters)));
    }

    /**
     * Creates an instance of InterfaceMethodRefInfo.
     *
     * @param className the name of the class this method is in.
     * @param nameAndType the name and type of this method.
     */
    public InterfaceMethodRefInfo(ClassInfo className, NameAndTypeInfo<MethodDescriptor> nameAndType) {
        // Passes the InterfaceMethodRef tag in place of the plain method reference tag.
        super(CPoolTag.InterfaceMethodRef, className, nameAndType);
    }

    /**
     * Creates an instance of InterfaceMethodRefInfo.
     *
     * @param className the name of the class this method is in.
     * @param nameAndType the name and type of this method.
     */
    public InterfaceMethodRefInfo(String className, NameAndTypeInfo<MethodDescriptor> nameAndType) throws MalformedClassNameException {
        super(CPoolTag.InterfaceMethodRef, new ClassInfo(className), nameAndType);
    }

    @Override
    public boolean equals(Object obj) {
        // Requires this exact subclass, so a plain MethodRefInfo with the same contents is not
        // equal to this.
        return obj instanceof InterfaceMethodRefInfo && super.equals(obj);
    }

    @Override
    public int hashCode() {
        int hash = 59 * super.hashCode();
        return hash;
    }
}
