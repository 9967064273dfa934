/*
 * Wraps a Java long array of any rank so dortetia code can read and write it with Number values.
 * It follows the same rules as the int wrapper. get returns a new LongArray sharing a nested
 * sub-array, or a Number for a leaf value. set accepts raw longs, Numbers, nested LongArrays, or
 * null, and checks each against the component type of the level being written. The constructors
 * either allocate an array from Number sizes or wrap an existing one, and set data and dimension
 * once.
 */
package dortetia.lang.java;

import java.lang.reflect.Array;

import dortetia.lang.Number;
import dortetia.util.TJType;
import dortetia.util.tjattribute.DorteTiaAttribute;

@TJType(accessType = DorteTiaAttribute.AccessType.Final)
public final class LongArray<T> extends PrimitiveArray<T>
{
    /**
     * Holds the backing array as Object so long[], long[][] and deeper arrays share one field.
     * Nested wrappers made by get share it rather than copy it.
     */
    private final Object data;
    /**
     * Rank of the backing array, for example 3 for long[][][].
     */
    private final Number dimension;

    public void set(final Number index, final long val)
    {
        this.set(index.$int_val(), val);
    }

    public void set(final int index, final long val)
    {
        final Object javaArray = this.getJavaArray();
        // A raw long can go only into the innermost level. On a long[][] the component type is
        // long[], so this throws.
        if (javaArray.getClass().getComponentType().equals(long.class))
            Array.setLong(javaArray, index, val);
        else
            throw new IllegalArgumentException("LongArray: incompatible types");
    }

    @Override
    @SuppressWarnings("unchecked")
    public void set(final int index, final T val)
    {
        final Object javaArray = this.getJavaArray();
        if (val == null)
        {
            // Only slots that hold sub-arrays may be set to null. A long[] slot cannot hold null.
            if (javaArray.getClass().getComponentType().isArray())
                Array.set(javaArray, index, null);
            else
                throw new IllegalArgumentException("LongArray: incompatible types");
        }
        else if (val instanceof LongArray)
        {
            final LongArray array = (LongArray)val;
            // This is the class of the value's backing array, for example long[]. It must equal
            // this array's component type, so a LongArray over long[] is accepted only in a
            // long[][] slot.
            final Class<?> componentType = (array.getJavaArray()).getClass();
            if (componentType != null && componentType.isArray() &&
                javaArray.getClass().getComponentType().equals(componentType))
                Array.set(javaArray, index, array.getJavaArray());
            else
                throw new IllegalArgumentException(this.getClass().getSimpleName() + ": incompatible types");
        }
        else if (val instanceof Number)
        {
            final Number number = (Number)val;
            // A Number is stored only at the innermost level, converted through $long_val, so
            // Number 7 is stored as 7L.
            if (javaArray.getClass().getComponentType().equals(long.class))
                Array.setLong(javaArray, index, number.$long_val());
            else
                throw new IllegalArgumentException(this.getClass().getSimpleName() + ": incompatible types");
        }
        else
            throw new IllegalArgumentException(this.getClass().getSimpleName() + " expects Number argument");
    }

    @Override
    public Object getJavaArray()
    {
        return this.data;
    }

    @Override
    public Class<?> getLeafElementType()
    {
        return long.class;
    }

    @Override
    @SuppressWarnings("unchecked")
    public T get(final int index)
    {
        final Object javaArray = this.getJavaArray();
        // For a long[] this returns a boxed Long. For deeper arrays it returns the sub-array or
        // null.
        Object obj = Array.get(javaArray, index);
        if (obj == null)
            return null;

        final Class<?> componentType = obj.getClass();
        // A sub-array matching the component type is wrapped in a new LongArray sharing its
        // storage. Otherwise the value is read again with getLong and made into a Number.
        if (componentType != null && componentType.isArray() &&
            javaArray.getClass().getComponentType().equals(componentType))
            obj = new LongArray(obj);
        else
            obj = Number.$valueOf(Array.getLong(javaArray, index));

        return (T)obj;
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

    /**
     * Creates an n-dimensional {@link LongArray} of the specified size.
     * @param firstSize first dimension (must not be null)
     * @param nextSizes remaining array dimensions
     */
    public LongArray(final Number firstSize, final Number... nextSizes)
    {
        super();

        // Combines the sizes into one array. For example, (2, 5) allocates long[2][5] with
        // dimension 2. The sizes go through $int_val because Java array lengths are int.
        final Number[] size = new Number[nextSizes.length + 1];
        size[0] = firstSize;
        System.arraycopy(nextSizes, 0, size, 1, nextSizes.length);

        // The limit of 255 matches the JVM's maximum number of array dimensions.
        if (size.length == 0 || size.length > 255)
            throw new IllegalArgumentException("array dimension must be between 1 and 255 inclusive");

        final int[] sizes = new int[size.length];
        for (int i = 0; i < sizes.length; i++)
            sizes[i] = size[i].$int_val();

        this.data = Array.newInstance(long.class, sizes);
        this.dimension = Number.$valueOf(size.length);
    }

    /** Wraps the specified java array, which must be either (long)[] or an n-dimensional long array. */
    public LongArray(final Object data)
    {
        super();

        // A null argument throws NullPointerException here.
        Class<?> clazz = data.getClass();
        if (clazz.isArray() == false)
            throw new IllegalArgumentException("expecting array argument");

        this.data = data;

        int dim = 0;
        Class<?> last = null;
        // Counts levels down to the leaf type. For long[][] it visits long[] and then long, giving
        // dim 2 and last long.
        for (clazz = clazz.getComponentType(); clazz != null; clazz = clazz.getComponentType())
        {
            dim++;
            last = clazz;
        }
        this.dimension = Number.$valueOf(dim);

        // Any leaf type other than long, int included, is rejected.
        if (last == null || last.equals(long.class) == false)
            throw new IllegalArgumentException("expecting int array");
    }

    /**
     * These overloads send plain long values to the long-taking set methods, avoiding a Number
     * allocation.
     */
    public void operator_set(final Number index, final long val)
    {
        this.set(index, val);
    }

    public void operator_set(final int index, final long val)
    {
        this.set(index, val);
    }
}
