/*
 * Wraps a Java array of any rank whose leaf type is a reference type, exposing it through the
 * JavaArray interface. get wraps a sub-array whose class matches the component type in a new
 * ReferenceArray that shares its storage, and returns other elements as they are. set unwraps a
 * ReferenceArray value only when its backing class matches the slot. Equality and toString use
 * Arrays.deepEquals and Arrays.deepToString.
 */
package dortetia.lang.java;

import java.lang.reflect.Array;
import java.util.Arrays;

import dortetia.lang.Number;
import dortetia.util.TJType;
import dortetia.util.tjattribute.DorteTiaAttribute;

@TJType(accessType = DorteTiaAttribute.AccessType.Final)
public final class ReferenceArray<T> extends JavaArray<T>
{
    private final Object data;
    /**
     * The leaf element class, for example String for String[][].
     */
    private final Class<?> type;
    private final Number dimension;

    @Override
    @SuppressWarnings("unchecked")
    public void set(final int index, final T val)
    {
        Object tmp = val;
        // The value is unwrapped only when its backing class equals the component type. Otherwise
        // the value itself is stored. For example, a ReferenceArray over String[] is not unwrapped
        // into an Object[] slot, so the wrapper object is stored, while a mismatched slot type
        // makes Array.set throw IllegalArgumentException.
        if (val instanceof ReferenceArray)
        {
            final ReferenceArray that = (ReferenceArray)val;
            final Class<?> componentType = (that.getJavaArray()).getClass();
            if (componentType != null && componentType.isArray() &&
                this.data.getClass().getComponentType().equals(componentType))
                tmp = that.getJavaArray();
        }

        Array.set(this.getJavaArray(), index, tmp);
    }

    @Override
    public Object getJavaArray()
    {
        return this.data;
    }

    @Override
    @SuppressWarnings("unchecked")
    public T get(final int index)
    {
        // Elements that are not matching sub-arrays come back unchanged. That includes a String[]
        // held in an Object[] slot, which is returned raw rather than wrapped.
        Object obj = Array.get(this.getJavaArray(), index);
        if (obj == null)
            return null;

        final Class<?> componentType = obj.getClass();
        if (componentType != null && componentType.isArray() &&
            this.data.getClass().getComponentType().equals(componentType))
            obj = new ReferenceArray(obj);

        return (T)obj;
    }

    @Override
    public Class<?> getLeafElementType()
    {
        return this.type;
    }

    @Override
    public final Boolean operator_eq(final Object obj)
    {
        // Only another ReferenceArray can be equal. deepEquals compares nested contents but not
        // the array classes, so an Object[] and a String[] holding equal elements compare equal.
        if (!(obj instanceof ReferenceArray))
            return false;
        return Arrays.deepEquals((Object[])this.getJavaArray(), (Object[])((ReferenceArray)obj).getJavaArray());
    }

    @Override
    public Class<?> getArrayClass()
    {
        return this.data.getClass();
    }

    @Override
    public Number getDimension()
    {
        return this.dimension;
    }

    @Override
    public String toString()
    {
        // The cast holds because the leaf type is never primitive, so the outermost array always
        // has reference elements.
        return Arrays.deepToString((Object[])this.data);
    }

    /**
     * Convenience constructor for creating single dimension arrays.
     * @param firstSize array size
     */
    public ReferenceArray(final Class<?> type, final Number firstSize)
    {
        // A null nextSizes is handled below as an empty list, giving a one-dimensional array.
        this(type, firstSize, (Number[])null);
    }

    /**
     * Constructor for creating n-dimensional arrays of size (firstSize, nextSizes...).
     * <br>
     * Will throw an exception if the component type is a primitive or an array type.
     * @param firstSize size of first dimension (must not be null)
     * @param nextSizes remaining dimensional sizes, may be null (degenerates to {@link #ReferenceArray(Class, dortetia.lang.Number) single-dimension constructor} in that case)
     */
    public ReferenceArray(final Class<?> type, final Number firstSize, final Number... nextSizes)
    {
        super();

        Number[] size;
        // Accepts null as well as an empty varargs array, so both the convenience constructor and
        // callers passing no sizes get rank 1.
        if (nextSizes == null)
            size = new Number[0];
        else
            size = nextSizes;

        final Number[] newSize = new Number[size.length + 1];
        newSize[0] = firstSize;
        System.arraycopy(size, 0, newSize, 1, size.length);
        size = newSize;


        if (size.length == 0 || size.length > 255)
            throw new IllegalArgumentException("array dimension must be between 1 and 255 (inclusive)");
        // Primitive leaves are rejected here. Array types are rejected too, so that the rank
        // equals the number of sizes and type stays the leaf class.
        if (type.isPrimitive())
            throw new IllegalArgumentException("primitives are not supported by this array type");
        if (type.isArray())
            throw new IllegalArgumentException("cannot have java arrays as component value");

        // For example, (String, 2, 3) gives String[2][3] with dimension 2 and type String.
        this.type = type;
        this.dimension = Number.$valueOf(size.length);
        final int[] sizes = new int[size.length];
        for (int i = 0; i < sizes.length; i++)
            sizes[i] = size[i].$int_val();

        this.data = Array.newInstance(type, sizes);
    }

    /** Wraps the specified java array, which must be an n-dimensional array of a non-primitive type. */
    public ReferenceArray(final Object data)
    {
        super();

        // Null throws NullPointerException here, and a non-array throws just below.
        Class<?> clazz = data.getClass();
        if (clazz.isArray() == false)
            throw new IllegalArgumentException("expecting array argument");

        this.data = data;

        int dim = 0;
        Class<?> last = null;
        // Walks down to the leaf type. For Object[][] it visits Object[] and then Object, giving
        // dim 2 and last Object.
        for (clazz = clazz.getComponentType(); clazz != null; clazz = clazz.getComponentType())
        {
            dim++;
            last = clazz;
        }
        this.dimension = Number.$valueOf(dim);

        // Arrays with a primitive leaf, such as int[], are rejected.
        if (last != null && last.isPrimitive())
            throw new IllegalArgumentException("primitives are not supported by this array type");

        // The leaf class is taken from the wrapped array, so wrapping an Object[][] gives type
        // Object.
        this.type = last;
    }
}
