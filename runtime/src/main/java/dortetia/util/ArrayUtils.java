/*
 * Converts between DorteTia List objects and Java arrays, either by walking the list with its
 * iterator or by adding array elements one by one to a list created through TJTypes.instantiate.
 */
package dortetia.util;

import java.lang.reflect.Array;

import dortetia.lang.List;
import dortetia.lang.TJIterator;
import dortetia.lang.TJObject;
import dortetia.runtime.TJTypes;
import dortetia.util.tjattribute.DorteTiaAttribute;

@TJType(accessType = DorteTiaAttribute.AccessType.Abstract)
public class ArrayUtils extends TJObject {

    /**
     * The array is sized from list.size() up front and filled by exactly that many next() calls,
     * so the list must not change size in the meantime.
     */
    public static <T> T[] toArray(List<T> list, Class<T> elemType) {
        @SuppressWarnings("unchecked")
        final T[] arr = (T[]) Array.newInstance(elemType, list.size().$int_val());
        final TJIterator<T> iter = list.iterator();
        for (int i = 0; i < arr.length; i++) {
            arr[i] = iter.next();
        }
        return arr;
    }

    public static <T> List<T> toList(T[] arr) {
        final List<T> result = TJTypes.instantiate(List.class);
        for (T elem : arr) {
            result.add(elem);
        }
        return result;
    }

    private ArrayUtils() {
    }

    /**
     * The result's runtime type is Object[] whatever T is, so assigning it to a variable such as
     * String[] throws ClassCastException. Use toArray when the element class is known.
     */
    public static <T> T[] toArrayUnsafe(List<T> list) {
        @SuppressWarnings("unchecked")
        final T[] arr = (T[]) new Object[list.size().$int_val()];
        final TJIterator<T> iter = list.iterator();
        for (int i = 0; i < arr.length; i++) {
            arr[i] = iter.next();
        }
        return arr;
    }
}
