/*
 * Shared equality and string rendering for the primitive array wrappers. Both work reflectively on
 * the backing array from getJavaArray, so one recursive routine covers every rank and element
 * type.
 */
package dortetia.lang.java;

import java.lang.reflect.Array;

import dortetia.util.TJType;
import dortetia.util.tjattribute.DorteTiaAttribute;

@TJType(accessType = DorteTiaAttribute.AccessType.Hidden)
public abstract class PrimitiveArray<T> extends JavaArray<T>
{
    @Override
    public Boolean operator_eq(final Object obj)
    {
        if (obj == null)
            return false;

        // Classes must match exactly, so an IntArray never equals a LongArray even when the values
        // match. Contents are then compared level by level, not by identity.
        if (this.getClass().equals(obj.getClass()))
            return arrayEquals(((PrimitiveArray)obj).getJavaArray(), this.getJavaArray());
        else
            return false;
    }

    @Override
    public String toString()
    {
        final StringBuilder buf = new StringBuilder();
        this.toString(this.getJavaArray(), buf);
        return buf.toString();
    }

    /**
     * Arrays become bracketed, comma-separated lists, and leaf values are appended through their
     * toString. For example, int[][]{{1, 2}, {3}} renders as "[[1, 2], [3]]", and a cleared
     * sub-array renders as "null".
     */
    private void toString(final Object arr, final StringBuilder buf)
    {
        if (arr == null)
        {
            buf.append("null");
            return;
        }

        final Class<?> clazz = arr.getClass();
        if (clazz.isArray() == false)
        {
            buf.append(arr);
            return;
        }

        final int len = Array.getLength(arr);
        buf.append('[');

        for (int i = 0; i < len; i++)
        {
            this.toString(Array.get(arr, i), buf);

            // The separator goes only between elements, so there is no trailing ", " and an empty
            // array renders as "[]".
            if (i != len - 1)
                buf.append(", ");
        }

        buf.append(']');
    }

    /**
     * Both arguments must be arrays. Lengths are compared at each level, and then each element
     * pair. Null equals only null, two arrays recurse, and leaf values compare with equals on
     * their boxed form, for example Integer 1 against Integer 1.
     */
    private static boolean arrayEquals(final Object a, final Object b)
    {
        final int len = Array.getLength(a);
        if (len != Array.getLength(b))
            return false;

        for (int i = 0; i < len; i++)
        {
            final Object obj1 = Array.get(a, i);
            final Object obj2 = Array.get(b, i);

            if (obj1 == null || obj2 == null)
            {
                if (obj1 == obj2)
                    continue;
                else
                    return false;
            }

            if (obj1.getClass().isArray() && obj2.getClass().isArray())
            {
                if (arrayEquals(obj1, obj2) == false)
                    return false;
            }
            else
            {
                if (obj1.equals(obj2) == false)
                    return false;
            }
        }

        return true;
    }
}
