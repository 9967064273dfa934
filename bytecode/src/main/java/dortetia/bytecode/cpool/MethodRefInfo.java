package dortetia.bytecode.cpool;

import dortetia.bytecode.exceptions.MalformedClassNameException;

/**
 * Represents reference by a class to a method of another class, which includes the method's name 
 * and descriptor.
 */
public class MethodRefInfo extends CPoolRef<MethodDescriptor>{
	
	/**
	 * Creates a MethodRefInfo object from a class name, method name, return type, and parameter types.
	 * 
	 * @param className the name of the class to which this methodref info refers
	 * @param name the name of the method
	 * @param returnType the methods return type
	 * @param parameterTypes the methods parameter types
	 * @return a new MethodRefInfo object
	 */
	public static MethodRefInfo make(ClassInfo className, String name, FieldDescriptor returnType, FieldDescriptor... parameterTypes) {
		// Takes an existing ClassInfo, so no class name is parsed and no
		// MalformedClassNameException can arise.
		return new MethodRefInfo(className, new NameAndTypeInfo<MethodDescriptor>(name, new MethodDescriptor(returnType, parameterTypes)));
	}
	
	/**
	 * Creates a MethodRefInfo object from a class name, method name, return type, and parameter types.
	 * 
	 * @param className the name of the class to which this methodref info refers
	 * @param name the name of the method
	 * @param returnType the methods return type
	 * @param parameterTypes the methods parameter types
	 * @return a new MethodRefInfo object
	 * @throws MalformedClassNameException if {@code className} is not valid
	 */
	public static MethodRefInfo make(String className, String name, FieldDescriptor returnType, FieldDescriptor... parameterTypes) throws MalformedClassNameException {
		return new MethodRefInfo(className, new NameAndTypeInfo<MethodDescriptor>(name, new MethodDescriptor(returnType, parameterTypes)));
	}
	
	/**
	 * Creates a MethodRefInfo object from a class name, method name, return type, and parameter types, parsing
	 * them into the correct format.
	 * 
	 * @param className the name of the class to which this methodref info refers
	 * @param name the name of the method
	 * @param returnType the return type of the method, as a string
	 * @param parameterTypes the parameter types of the method, as strings
	 * @return a new MethodRefInfo object
	 * @throws MalformedClassNameException if {@code className} is not valid
	 */
	public static MethodRefInfo make(String className, String name, String returnType, String... parameterTypes) throws MalformedClassNameException {
		// Each parameter string is parsed in order. An empty parameterTypes gives a method that
		// takes no parameters.
		FieldDescriptor[] parameters = new FieldDescriptor[parameterTypes.length];
		for (int i=0; i<parameters.length; i++) {
			parameters[i] = FieldDescriptor.fromString(parameterTypes[i]);
		}
		// The return type is parsed only after every parameter, so a bad parameter string surfaces
		// first.
		return new MethodRefInfo(className, new NameAndTypeInfo<MethodDescriptor>(name, 
				new MethodDescriptor(FieldDescriptor.fromString(returnType), parameters)));
	}
	
	/**
	 * Creates a new {@code MethodRefInfo} object.
	 * 
	 * @param className the class that this method refers to, represented as a CONSTANT_Class_info
	 * @param nameAndType the method's name and type, represented as a CONSTANT_NameAndType_info
	 */
	public MethodRefInfo(ClassInfo className, NameAndTypeInfo<MethodDescriptor> nameAndType) {
		this(CPoolTag.MethodRef, className, nameAndType);
	}
	
	/**
	 * Creates a new {@code MethodRefInfo} object.
	 * 
	 * @param className the class that this method refers to
	 * @param nameAndType the method's name and type, represented as a CONSTANT_NameAndType_info
	 * @throws MalformedClassNameException if {@code className} is not valid
	 */
	public MethodRefInfo(String className, NameAndTypeInfo<MethodDescriptor> nameAndType) throws MalformedClassNameException {
		// The string is turned into a ClassInfo first, which throws MalformedClassNameException if
		// the name is not valid.
		this(CPoolTag.MethodRef, new ClassInfo(className), nameAndType);
	}
	
	/**
	 * Protected constructor to allow {@link InterfaceMethodRefInfo} to reuse methods in this class.
	 * 
	 * @param tag the constant pool tag, either MethodRef or InterfaceMethodRef
	 * @param className the class that this method refers to
	 * @param nameAndType the method's name and type
	 */
	protected MethodRefInfo(CPoolTag tag, ClassInfo className, NameAndTypeInfo<MethodDescriptor> nameAndType) {
		// Java requires the super call first, so the tag is checked only after the entry is built.
		// Any tag other than MethodRef or InterfaceMethodRef throws RuntimeException.
		super(tag, className, nameAndType);
		switch (tag) {
			case MethodRef:
			case InterfaceMethodRef:
				return;
			default:
				throw new RuntimeException("Invalid constant pool tag for methodref info");
		}
	}

	@Override
	public boolean equals(Object obj) {
		// Requires a MethodRefInfo on the other side as well as equal class and name-and-type in
		// super.
		return obj instanceof MethodRefInfo && super.equals(obj);
	}

	@Override
	public int hashCode() {
		// Scaling super's hash by 37 keeps equal objects on equal hashes, since super.equals must
		// already hold.
		return 37 * super.hashCode();
	}
}
