/*
 * Declares the sort operations DorteTia code may call on a RandomAccess list. Each is a stub that
 * forwards to TJTypes.invokeStatic with Sorter.class and does no sorting itself.
 */
package dortetia.util;

import dortetia.lang.Closure;
import dortetia.lang.Number;
import dortetia.lang.RandomAccess;
import dortetia.lang.TJComparable;
import dortetia.lang.TJObject;
import dortetia.runtime.TJTypes;
import dortetia.util.tjattribute.DorteTiaAttribute;

@TJType(accessType = DorteTiaAttribute.AccessType.Final, type = DorteTiaAttribute.Type.Typedef)
public abstract class Sorter extends TJObject
{
    /**
     * Parameter type lists handed to invokeStatic along with the arguments, one for each sort
     * overload.
     */
    private static final Class<?>[] sort1 = new Class<?>[] { RandomAccess.class };
    private static final Class<?>[] sort2 = new Class<?>[] { RandomAccess.class, Closure.class };

    /**
     * The annotation records the generic signature, in which the closure takes two T values and
     * returns a Number, while the Java signature uses a raw Closure.
     */
    @TJSignature("<T:Ljava/lang/Object;>(Ldortetia/lang/RandomAccess<TT;>;Ldortetia/lang/Closure<Ldortetia/lang/Number;TT;TT;>;)V")
    public static <T> void sort (RandomAccess<T> list, Closure comparator) {
        TJTypes.invokeStatic(Sorter.class, "sort", sort2, new Object[] { list, comparator });
    }

    public static <T extends TJComparable<? super T>> void sort (RandomAccess<T> list) {
        TJTypes.invokeStatic(Sorter.class, "sort", sort1, new Object[] { list });
    }

    /**
     * Marked Hidden so the constructor is not exposed to DorteTia code.
     */
    @TJType(accessType = DorteTiaAttribute.AccessType.Hidden)
    public Sorter() {}
}
