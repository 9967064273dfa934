/*
 * Wraps a Java int array of any rank so dortetia code can read and write it with Number values.
 * Reads through get return either a new IntArray over a nested sub-array or a Number that holds
 * the int. Writes accept raw ints, Numbers, nested IntArrays, or null, and each is checked against
 * the component type of the level being written. One constructor allocates an array from Number
 * sizes. The other wraps an existing array. Both set data and dimension exactly once.
 */
package dortetia.lang.java;

import java.lang.reflect.Array;

import dortetia.lang.Number;
import dortetia.util.TJType;
import dortetia.util.tjattribute.DorteTiaAttribute;

@TJType(accessType = DorteTiaAttribute.AccessType.Final)
public final class IntArray<T> extends PrimitiveArray<T>
{
    /**
     * Holds the backing array as Object so one field can hold int[], int[][], or any deeper int
     * array. get shares it with the nested wrappers it creates rather than copying it.
     */
    private final Object data;
    /**
     * The rank of the backing array, for example 2 for int[][].
     */
    private final Number dimension;

    public void set(final Number index, final int val)
    {
        this.set(index.$int_val(), val);
    }

    public void set(final int index, final int val)
    {
        final Object javaArray = this.getJavaArray();
        // Only the innermost level takes a raw int. On an int[][] the component type is int[], so
        // this throws instead of writing.
        if (javaArray.getClass().getComponentType().equals(int.class))
            Array.setInt(javaArray, index, val);
        else
            throw new IllegalArgumentException("IntArray: incompatible types");
    }

    @Override
    @SuppressWarnings("unchecked")
    public void set(final int index, final T val)
    {
        final Object javaArray = this.getJavaArray();
        if (val == null)
        {
            // Null may go only into slots that hold sub-arrays. An int[] slot has no null value,
            // so it is rejected.
            if (javaArray.getClass().getComponentType().isArray())
                Array.set(javaArray, index, null);
            else
                throw new IllegalArgumentException("IntArray: incompatible types");
        }
        else if (val instanceof IntArray)
        {
            final IntArray intArray = (IntArray)val;
            // This is the class of the value's backing array, for example int[]. It must equal
            // this array's component type, so an IntArray over int[] fits a slot of int[][] but
            // not a slot of int[][][].
            final Class<?> componentType = (intArray.getJavaArray()).getClass();
            if (componentType != null && componentType.isArray() &&
                javaArray.getClass().getComponentType().equals(componentType))
                Array.set(javaArray, index, ((IntArray)val).getJavaArray());
            else
                throw new IllegalArgumentException("IntArray: incompatible types");
        }
        else if (val instanceof Number)
        {
            final Number number = (Number)val;
            // A Number reaches the array only at the innermost level, converted through $int_val.
            if (javaArray.getClass().getComponentType().equals(int.class))
                Array.setInt(javaArray, index, number.$int_val());
            else
                throw new IllegalArgumentException("IntArray: incompatible types");
        }
        else
            throw new IllegalArgumentException("IntArray expects Number argument");
    }

    @Override
    public Object getJavaArray()
    {
        return this.data;
    }

    @Override
    public Class<?> getLeafElementType()
    {
        return int.class;
    }

    @Override
    @SuppressWarnings("unchecked")
    public T get(final int index)
    {
        final Object javaArray = this.getJavaArray();
        // For an int[] this returns a boxed Integer. For deeper arrays it returns the sub-array,
        // or null if that slot was cleared.
        Object obj = Array.get(javaArray, index);
        if (obj == null)
            return null;

        final Class<?> componentType = obj.getClass();
        // A sub-array whose class matches the component type is wrapped in a new IntArray that
        // shares its storage. Otherwise the element is read again with getInt and turned into a
        // Number.
        if (componentType != null && componentType.isArray() &&
            javaArray.getClass().getComponentType().equals(componentType))
            obj = new IntArray(obj);
        else
            obj = Number.$valueOf(Array.getInt(javaArray, index));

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
     * Creates an n-dimensional {@link IntArray} of the specified size.
     * @param firstSize first dimension (must not be null)
     * @param nextSizes remaining array dimensions
     */
    public IntArray(final Number firstSize, final Number... nextSizes)
    {
        super();

        // Merges the sizes into one array. For example, (3, 4) gives sizes [3, 4], which allocates
        // int[3][4] with dimension 2.
        final Number[] size = new Number[nextSizes.length + 1];
        size[0] = firstSize;
        System.arraycopy(nextSizes, 0, size, 1, nextSizes.length);

        if (size.length == 0 || size.length > 255)
            throw new IllegalArgumentException("array dimension must be between 1 and 255 inclusive");

        final int[] sizes = new int[size.length];
        // Each size goes through $int_val. A negative size makes Array.newInstance throw
        // NegativeArraySizeException.
        for (int i = 0; i < sizes.length; i++)
            sizes[i] = size[i].$int_val();

        this.data = Array.newInstance(int.class, sizes);
        this.dimension = Number.$valueOf(size.length);
    }

    /** Wraps the specified java array, which must be either (int)[] or an n-dimensional int array. */
    public IntArray(final Object data)
    {
        super();

        // A null argument fails here with a NullPointerException.
        Class<?> clazz = data.getClass();
        if (clazz.isArray() == false)
            throw new IllegalArgumentException("expecting array argument");

        this.data = data;

        int dim = 0;
        Class<?> last = null;
        // Walks the component chain to find the rank and the leaf type. For int[][] it visits
        // int[] and then int, giving dim 2 and last int.
        for (clazz = clazz.getComponentType(); clazz != null; clazz = clazz.getComponentType())
        {
            dim++;
            last = clazz;
        }
        this.dimension = Number.$valueOf(dim);

        // The leaf type must be int, so a long[] or an Object[] is rejected after the fields have
        // been set.
        if (last == null || last.equals(int.class) == false)
            throw new IllegalArgumentException("expecting int array");
    }

    /**
     * These overloads send plain int values to the int-taking set methods, so no Number boxing is
     * needed.
     */
    public void operator_set(final Number index, final int val)
    {
        this.set(index, val);
    }

    public void operator_set(final int index, final int val)
    {
        this.set(index, val);
    }
}
