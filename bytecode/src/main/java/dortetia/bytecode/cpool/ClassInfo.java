package dortetia.bytecode.cpool;

import dortetia.bytecode.BaseType;
import dortetia.bytecode.exceptions.MalformedClassNameException;
import dortetia.bytecode.util.Tools;

/**
 * A subclass of {@code U1U2Entry} for storing the fully qualified name of classes and interfaces
 *
 * @see U1U2Entry
 */
public final class ClassInfo extends U1U2Entry<Utf8Info>
{
    /**
     * @param name the binary name of the class or interface
     */
    public ClassInfo(Utf8Info name) throws MalformedClassNameException
    {
        super(CPoolTag.Class, name);

        // The name must pass Tools.checkBinaryName, or construction fails with
        // MalformedClassNameException.
        if(!Tools.checkBinaryName(name.getValue()))
        {
            throw new MalformedClassNameException("ClassInfo expects a binary class or interface name: " + name.getValue());
        }
    }

    /**
     * @param name the binary name of the class or interface
     */
    public ClassInfo(String name) throws MalformedClassNameException
    {
        this(new Utf8Info(name));
    }

    /**
     * Creates a new ClassInfo that will reference the naming used by the given class, with the dots of
     * its name replaced by slashes.
     *
     * @param cl the class to reference
     * @return ClassInfo representing cl
     * @throws dortetia.bytecode.exceptions.MalformedClassNameException if cl.getName() is malformed
     */
    public static ClassInfo fromClass(Class<?> cl) throws MalformedClassNameException
    {
        // For example, java.lang.String becomes java/lang/String and "[Ljava.lang.String;" becomes
        // "[Ljava/lang/String;". For int.class the name stays "int", which isPrimitive recognises.
        return new ClassInfo(cl.getName().replace('.', '/'));
    }

    public Class<?> getAsClass() throws ClassNotFoundException
    {
        // Loads through the current thread's context class loader.
        return getAsClass(Thread.currentThread().getContextClassLoader());
    }

    public Class<?> getAsClass(ClassLoader loader) throws ClassNotFoundException
    {
        // Primitive names are resolved here because ClassLoader.loadClass cannot load primitive
        // types.
        if(isPrimitive())
        {
            switch(getClassName())
            {
                case "void": return void.class;
                case "boolean": return boolean.class;
                case "byte": return byte.class;
                case "short": return short.class;
                case "int": return int.class;
                case "long": return long.class;
                case "float": return float.class;
                case "double": return double.class;
                case "char": return char.class;

                default:
                    // isPrimitive accepts exactly these nine names, so this branch is reached only
                    // if the two lists disagree.
                    throw new RuntimeException("unreachable statement reached");
            }

        }

        // Slashes become dots for the loader. For example, java/lang/String becomes
        // java.lang.String.
        // Array names are resolved through Class.forName, since loadClass does not accept them.
        final Class<?> cl = isArray()
                ? Class.forName(getClassName().replace('/', '.'), false, loader)
                : loader.loadClass(getClassName().replace('/', '.'));

        return cl;
    }

    public String getClassName()
    {
        final Utf8Info value = getValue();
        if(value == null)
        {
            return null;
        }
        return value.getValue();
    }

    /**
     * Returns the simple name of the class
     *
     * @return the simple name of the class
     */
    public String getSimpleName()
    {
        final Utf8Info value = getValue();
        if(value == null)
        {
            return null;
        }
        String str = value.getValue();

        // The simple name is the text after the last '/'. For example, java/util/Map$Entry gives
        // Map$Entry, and a name with no slash is returned unchanged.
        int index = str.lastIndexOf("/");
        if(index > -1)
        {
            return str.substring(index + 1);
        }

        return str;
    }

    @Override
    public boolean equals(Object obj)
    {
        // The extra type check keeps a ClassInfo from equalling another U1U2Entry with the same
        // tag and value.
        return obj instanceof ClassInfo && super.equals(obj);
    }

    @Override
    public int hashCode()
    {
        int hash = 5 * super.hashCode();
        return hash;
    }

    /**
     * @return true if this class is an array type
     */
    public boolean isArray()
    {
        // Array class names begin with '[', as Class.getName gives for arrays.
        return getClassName().startsWith("[");
    }

    public boolean isPrimitive()
    {
        switch(getClassName())
        {
            case "void":
            case "boolean":
            case "byte":
            case "short":
            case "char":
            case "int":
            case "long":
            case "float":
            case "double":
                return true;

            default:
                return false;
        }
    }

    public String getPrimitiveChar()
    {
        switch(getClassName())
        {
            case "void": return BaseType.Void.getValue();
            case "boolean": return BaseType.Boolean.getValue();
            case "byte": return BaseType.Byte.getValue();
            case "short": return BaseType.Short.getValue();
            case "char": return BaseType.Char.getValue();
            case "int": return BaseType.Int.getValue();
            case "long": return BaseType.Long.getValue();
            case "float": return BaseType.Float.getValue();
            case "double": return BaseType.Double.getValue();

            default:
                // Non-primitive names fall back to the array or reference type, chosen by the
                // leading '['.
                return isArray() ? BaseType.Array.getValue() : BaseType.Reference.getValue();
        }
    }
}
