/*
 * Models one JVM field type descriptor string such as "I", "Ljava/lang/String;" or "[[D". It pairs
 * the text held by Utf8Info with a BaseType, an array dimension and a ClassInfo. Static factories
 * build instances from BaseType values, class names, ClassInfo, Class objects, or an element type
 * plus a dimension, and send primitive and array names to the matching constructor.
 * parseFieldDescriptor accepts a string only if it is exactly one descriptor and returns null
 * otherwise, while getElementType and getLeafElementType take array descriptors apart again by
 * reading the stored text.
 */
package dortetia.bytecode.cpool;

import dortetia.bytecode.BaseType;
import dortetia.bytecode.ClassFile;
import dortetia.bytecode.exceptions.ByteCodeException;
import dortetia.bytecode.exceptions.MalformedClassNameException;

/**
 * A descriptor for a Field. Describes the scalar type types of Fields. In
 * addition to being used as a Field type, this can also be used as a method's
 * declared return type, parameter type, or in an array type for either.
 * <br><br>
 * A FieldDescriptor can be a literal type (like '{@code int}', or
 * '{@code boolean}'), a reference type (like '{@code java/lang/String}'), or
 * an array type (like '{@code [Ljava/lang/String;}').
 */
public final class FieldDescriptor extends Utf8Info {

    /**
     * Reference when set by the ClassInfo constructor, Array when set by the array constructor,
     * otherwise the primitive or Void kind given to the BaseType constructor.
     */
    private final BaseType type;
    /**
     * Total number of array levels, including the levels of an element type that is itself an
     * array.
     */
    private final int dimension;// zero if it is not an array.
    /**
     * For arrays this holds the whole descriptor text (for example "[I") as the class name; for
     * primitives it holds the Java primitive name such as "int"; isObject compares against it.
     */
    private final ClassInfo classInfo;

    /**
     * @param type a reference type, <i>or</i> an array.
     */
    FieldDescriptor(BaseType type, int dimension, ClassInfo classInfo, String val) {
        // Takes every part as given, without checking that val agrees with type, dimension and
        // classInfo.
        super(val);
        this.type = type;
        this.dimension = dimension;
        this.classInfo = classInfo;
    }

    /**
     * Creates an array of the given type fulfilling the given dimension rules.
     *
     * @param type the type of the element.
     */
    FieldDescriptor(FieldDescriptor type, int dimension) {
        // The descriptor text is the element's text with dimension '[' characters in front, and it
        // is built before the range check below runs.
        super(buildArrayString(type.getValue(), dimension));
        this.type = BaseType.Array;
        // Adds the requested levels to the element's own levels, so makeArray of "[I" with 2
        // yields "[[[I" with dimension 3, and the limit applies to that total.
        this.dimension = dimension += type.getDimension();
        // 255 is the JVM limit on array dimensions, and a total of zero or less would not describe
        // an array.
        if (dimension <= 0 || dimension > 255) {
            throw new IllegalArgumentException("Cannot generate Arrays of a "
                    + "dimension less than 1 or greater than 255.");
        }
        try {
            // The class name of an array type is its descriptor, so the same text is reused, and a
            // rejection is rethrown as an Error rather than declared.
            classInfo = new ClassInfo(getValue());
        } catch (MalformedClassNameException ex) {
            throw new Error(ex);
        }
    }

    /**
     * Example: append "I" with dimension 2 gives "[[I", while a dimension of zero or less adds no
     * brackets.
     */
    private static String buildArrayString(String append, int dimension) {
        StringBuilder buf = new StringBuilder(append.length() + dimension);
        for (int i = dimension; i > 0; i--) {
            buf.append('[');
        }
        buf.append(append);
        return buf.toString();
    }

    /**
     * Used if <code>type</code> is a reference.
     *
     * @param className the classname for a class of this type. Must not be an
     * array class name.
     */
    FieldDescriptor(ClassInfo className) {
        // Primitive ClassInfo values use their single descriptor character and other names are
        // wrapped as "L<name>;"; the array check can only follow, because super must come first.
        super(className.isPrimitive() ? className.getPrimitiveChar() : 'L' + className.getClassName() + ';');
        String name = className.getClassName();
        // The length guard keeps an empty name from failing in charAt; names starting with '['
        // have to go through the array constructor or fromClassInfo.
        if (name.length() > 0 && name.charAt(0) == '[') {
            throw new IllegalArgumentException("cannot create array types with this constructor");
        }
        this.type = BaseType.Reference;
        this.dimension = 0;
        this.classInfo = className;
    }

    FieldDescriptor(String className) throws MalformedClassNameException {
        // Throws MalformedClassNameException when ClassInfo rejects the name; parseFieldDescriptor
        // uses this for the text between 'L' and ';'.
        this(new ClassInfo(className));
    }

    FieldDescriptor(Class<?> type) throws MalformedClassNameException {
        this(ClassInfo.fromClass(type));
        // The check has to follow the delegated call, so the ClassInfo for a primitive or array
        // class is built first and then rejected.
        if (type.isPrimitive() || type.isArray()) {
            throw new IllegalArgumentException("this constructor cannot be used to create field descriptors of primitive types");
        }
    }

    FieldDescriptor(BaseType type) {
        // The descriptor text is the BaseType's own value, for example "I" for Int; the switch
        // only supplies the matching primitive class name for classInfo.
        super(type.getValue());
        try {
            // Each primitive kind, Void included, maps to the name of its Class object, so Int
            // becomes "int"; Reference and Array fall to the default branch and are rejected.
            switch (type) {
                case Void:
                    classInfo = new ClassInfo(Void.TYPE.getName());
                    break;
                case Boolean:
                    classInfo = new ClassInfo(Boolean.TYPE.getName());
                    break;
                case Byte:
                    classInfo = new ClassInfo(Byte.TYPE.getName());
                    break;
                case Short:
                    classInfo = new ClassInfo(Short.TYPE.getName());
                    break;
                case Int:
                    classInfo = new ClassInfo(Integer.TYPE.getName());
                    break;
                case Long:
                    classInfo = new ClassInfo(Long.TYPE.getName());
                    break;
                case Float:
                    classInfo = new ClassInfo(Float.TYPE.getName());
                    break;
                case Double:
                    classInfo = new ClassInfo(Double.TYPE.getName());
                    break;
                case Char:
                    classInfo = new ClassInfo(Character.TYPE.getName());
                    break;
                default:
                    throw new IllegalArgumentException("cannot generate references or arrays with this constructor");
            }
            this.type = type;
            this.dimension = 0;
        } catch (MalformedClassNameException ex) {
            // ClassInfo is expected to accept every primitive name, so a failure here is reported
            // as an internal Error.
            throw new Error("FieldDescriptor: internal error " + ex.getMessage());
        }
    }

    public static FieldDescriptor fromBaseType(BaseType type) {
        return new FieldDescriptor(type);
    }

    /**
     * Makes an array of the given dimension which contains the given type.
     *
     * @param type the array's element type. Note that this may be an array in
     * itself, in which case its dimension is added to the given dimension.
     */
    public static FieldDescriptor makeArray(FieldDescriptor type, int dimension) {
        return new FieldDescriptor(type, dimension);
    }

    /**
     * Returns a FieldDescriptor for the current classfile.
     */
    public static FieldDescriptor fromClassFile(ClassFile cFile) {
        // Uses the ClassInfo the class file gives as its own class, so the result describes that
        // class.
        return fromClassInfo(cFile.getThis());
    }

    /**
     * Creates a FieldDescriptor from a class name; dots are converted to
     * slashes.
     */
    public static FieldDescriptor fromString(String className) {
        try {
            // Turning dots into slashes lets Class.getName output work: "java.lang.String" becomes
            // "java/lang/String" and then "Ljava/lang/String;", while "[Ljava.lang.String;"
            // becomes an array name.
            return fromClassInfo(new ClassInfo(className.replace('.', '/')));
        } catch (MalformedClassNameException ex) {
            throw new Error(ex);
        }
    }

    public static FieldDescriptor fromClassInfo(ClassInfo cl) {
        // Primitive names are matched against each primitive Class name to choose a BaseType,
        // array names are parsed as complete descriptors, and any other name becomes a reference
        // descriptor.
        if (cl.isPrimitive() || cl.isArray()) {
            if (cl.isPrimitive()) {
                String name = cl.getClassName();
                if (name.equals(Void.TYPE.getName())) {
                    return new FieldDescriptor(BaseType.Void);
                } else if (name.equals(Boolean.TYPE.getName())) {
                    return new FieldDescriptor(BaseType.Boolean);
                } else if (name.equals(Byte.TYPE.getName())) {
                    return new FieldDescriptor(BaseType.Byte);
                } else if (name.equals(Short.TYPE.getName())) {
                    return new FieldDescriptor(BaseType.Short);
                } else if (name.equals(Character.TYPE.getName())) {
                    return new FieldDescriptor(BaseType.Char);
                } else if (name.equals(Integer.TYPE.getName())) {
                    return new FieldDescriptor(BaseType.Int);
                } else if (name.equals(Float.TYPE.getName())) {
                    return new FieldDescriptor(BaseType.Float);
                } else if (name.equals(Long.TYPE.getName())) {
                    return new FieldDescriptor(BaseType.Long);
                } else if (name.equals(Double.TYPE.getName())) {
                    return new FieldDescriptor(BaseType.Double);
                }
                // Reached only if ClassInfo reports a name as primitive that matches none of the
                // nine names above.
                throw new RuntimeException("unreachable statement reached!");
            } else if (cl.isArray()) {
                // An array class name is already in descriptor form, so parseFieldDescriptor can
                // rebuild it with its dimension and element type; a null result means the text was
                // malformed.
                FieldDescriptor fd = parseFieldDescriptor(cl.getClassName());
                if (fd != null) {
                    return fd;
                }
                throw new RuntimeException("encountered invalid class descriptor format: " + cl.getClassName());
            }
            throw new RuntimeException("unreachable statement reached");
        }
        return new FieldDescriptor(cl);
    }

    public static FieldDescriptor fromClass(Class<?> cl) {
        // Going through the class name lets primitive and array classes reach the matching branch
        // of fromClassInfo.
        return fromString(cl.getName());
    }

    public static FieldDescriptor getVoid() {
        return new FieldDescriptor(BaseType.Void);
    }

    public static FieldDescriptor getString() {
        return fromClass(String.class);
    }

    public static FieldDescriptor getObject() {
        return fromClass(Object.class);
    }

    public static FieldDescriptor getInt() {
        return new FieldDescriptor(BaseType.Int);
    }

    @Override
    public String toString() {
        return getValue();
    }

    public BaseType getBaseType() {
        return type;
    }

    @Deprecated
    public BaseType getLiteral() {
        return getBaseType();
    }

    public int getDimension() {
        return dimension;
    }

    public boolean isArray() {
        return getDimension() > 0;
    }

    public boolean isReference() {
        return type == BaseType.Reference;
    }

    public boolean isVoid() {
        return type == BaseType.Void;
    }

    /**
     * Long and double are the two types that take two slots on the JVM operand stack and in local
     * variables.
     */
    public boolean isLongOrDouble() {
        return type == BaseType.Double || type == BaseType.Long;
    }

    public boolean isObject() {
        // Arrays hold their descriptor text here and primitives hold their primitive name, so only
        // a plain reference to java/lang/Object matches.
        return classInfo.getClassName().equals("java/lang/Object");
    }

    public boolean isPrimitive() {
        // Void counts as primitive here, since only Reference and Array return false.
        switch (type) {
            case Reference:
            case Array:
                return false;
            default:
                return true;
        }
    }

    public ClassInfo getClassInfo() {
        return classInfo;
    }

    /**
     * Returns the element type of this array. If this is a multi dimensional
     * array, this method returns the innermost element type.
     */
    @SuppressWarnings("UnusedAssignment")
    public FieldDescriptor getLeafElementType() {
        if (isArray()) {
            String val = getValue();
            // Example: "[[Ljava/lang/String;" gives start 2 and end 19, so java/lang/String is
            // passed to fromString; for "[[I", start points at 'I'.
            int start = val.lastIndexOf("[") + 1;
            int end = val.lastIndexOf(";");
            if (val.charAt(start) == 'L') {//its a reference..
                //need to get the name of that reference.
                return FieldDescriptor.fromString(val.substring(start + 1, end));
            }

            try {
                // The single character after the brackets names a primitive, and a BaseType.parse
                // failure on it is rethrown as an Error.
                return FieldDescriptor.fromBaseType(BaseType.parse(val.charAt(start)));
            } catch (ByteCodeException ex) {
                throw new Error(ex);
            }
        }
        throw new IllegalStateException("not an array");
    }

    /**
     * Returns the element type of this array.
     */
    @SuppressWarnings("UnusedAssignment")
    public FieldDescriptor getElementType() {
        if (isArray()) {
            String val = getValue();
            int end = val.lastIndexOf(";");
            // Only one level is removed, because index 1 is the character after the first '['.
            // "[Ljava/lang/String;" yields java/lang/String, while "[[I" yields "[I", which
            // fromString passes on as an array name.
            switch (val.charAt(1)) {
                case 'L':
                    return FieldDescriptor.fromString(val.substring(2, end));
                case '[':
                    return FieldDescriptor.fromString(val.substring(1));
                default:
                    try {
                        return FieldDescriptor.fromBaseType(BaseType.parse(val.charAt(1)));
                    } catch (ByteCodeException ex) {
                        throw new Error(ex);
                    }
            }
        }
        throw new IllegalStateException("not an array");
    }

    /**
     * Reads a class name from index i up to ';' and returns null for a '.' or for any text after
     * the ';'. A missing ';' raises IndexOutOfBoundsException, which parseFieldDescriptor turns
     * into null. Example: "Ljava/lang/String;" from index 1 gives java/lang/String.
     */
    private static String parseReference(String utf8, int i) {
        StringBuilder b = new StringBuilder(utf8.length() - i);
        char next;
        while ((next = utf8.charAt(i)) != ';') {
            if (next == '.') {
                return null;
            }
            b.append(next);
            i++;
        }
        i++;//skip ';'
        if (i != utf8.length()) {
            return null;
        }
        return b.toString();
    }

    /**
     * Accepts only a string that is exactly one field descriptor and returns null for anything
     * else, including the two caught exception kinds; a lone "V" is accepted because Void takes
     * the default branch.
     */
    protected static FieldDescriptor parseFieldDescriptor(String utf8) {
        try {
            BaseType type = BaseType.parseNoThrow(utf8.charAt(0));
            if (type == null) {
                return null;
            }
            FieldDescriptor descriptor;
            switch (type) {
                case Reference:
                    String ref = parseReference(utf8, 1);
                    if (ref != null) {
                        descriptor = new FieldDescriptor(ref);
                    } else {
                        descriptor = null;
                    }
                    break;
                case Array:
                    int i = 0;
                    // Counts the leading '[' characters; a 256th one returns null, so at most 255
                    // levels pass.
                    while (utf8.charAt(i) == '[') {
                        if (i >= 255) {
                            return null;
                        }
                        i++;
                    }
                    int dimension = i;
                    // The increment moves i past the element character, so parseReference starts
                    // just after the 'L'.
                    char next = utf8.charAt(i++);
                    if (next == 'L') {
                        ref = parseReference(utf8, i);
                        if (ref != null) {
                            descriptor = new FieldDescriptor(new FieldDescriptor(ref), dimension);
                        } else {
                            descriptor = null;
                        }
                    } else {
                        BaseType arrayType = BaseType.parseNoThrow(next);
                        // The primitive element must be the last character and cannot be Void, so
                        // "[I" passes but "[IX" and "[V" are rejected.
                        if (arrayType != null && i == utf8.length() && arrayType != BaseType.Void) {
                            descriptor = FieldDescriptor.makeArray(FieldDescriptor.fromBaseType(arrayType), dimension);
                        } else {
                            descriptor = null;
                        }
                    }
                    break;
                default:
                    // A primitive descriptor is exactly one character, so "II" is rejected.
                    if (utf8.length() != 1) {
                        return null;
                    }
                    descriptor = FieldDescriptor.fromBaseType(type);
                    break;
            }
            return descriptor;
        } catch (ByteCodeException | IndexOutOfBoundsException ex) {
            return null;
        }
    }
}
