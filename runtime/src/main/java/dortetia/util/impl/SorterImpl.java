/*
 * Sorts a RandomAccess list in place, either with a caller's Closure comparator or with the
 * elements' tjCompareTo. Both overloads go to shsort, a Shell sort through the list's get and set
 * calls, unless OPTIMIZE is true and the list is a ListImpl, when Arrays.sort works on its backing
 * array instead.
 */
package dortetia.util.impl;

import java.util.Arrays;
import java.util.Comparator;

import dortetia.lang.Closure;
import dortetia.lang.Number;
import dortetia.lang.RandomAccess;
import dortetia.lang.TJComparable;
import dortetia.lang.impl.ListImpl;
import dortetia.util.Sorter;
import dortetia.util.TJSignature;
import dortetia.util.TJType;
import dortetia.util.tjattribute.DorteTiaAttribute;

@TJType(type = DorteTiaAttribute.Type.Impl)
public class SorterImpl extends Sorter {

	private static final int[] SHELLSORT_INCS = new int[]{1, 3, 7, 21, 48, 112, 336,
			861, 1968, 4592, 13776, 33936, 86961, 198768, 463792,
			1391376, 3402672, 8382192, 21479367, 49095696, 114556624,
			343669872, 52913488, 2085837936};

	private static boolean OPTIMIZE = false;

	/**
	 * The comparator's Number result is reduced to an int whose sign decides order; any exception
	 * it throws is rethrown wrapped in a RuntimeException.
	 */
	private static <T> int compare(T first, T second, Closure comparator) {
		try {
			Number result = (Number) comparator.execute(first, second);
			return result.$int_val();
		} catch (Throwable ex) {
			throw new RuntimeException(ex);
		}
	}

	private static <T> void swap(RandomAccess<T> list, int i, int j) {
		final Number ii = Number.$valueOf(i);
		final Number jj = Number.$valueOf(j);
		final T tmp;
		tmp = list.get(ii);
		list.set(ii, list.get(jj));
		list.set(jj,tmp);
	}


	@TJSignature(value = "<T:Ljava/lang/Object;>(Ldortetia/lang/RandomAccess<TT;>;" +
			"Ldortetia/lang/Closure<Ldortetia/lang/Number;TT;TT;>;)V")
	public static<T> void sort(final RandomAccess<T> list, final Closure comparator) {

		if (OPTIMIZE && list instanceof ListImpl) {
			Arrays.sort(((ListImpl<T>) list).getArray(), 0, list.size().$int_val(), new Comparator<T>() {
				@Override
				public int compare(T first, T second) {
					try {
						return ((Number) comparator.execute(first, second)).$int_val();
					} catch (Throwable ex) {
						throw new RuntimeException(ex);
					}
				}
			});
		} else {
			// hi is the last index, so an empty list passes hi = −1 and no comparisons run.
			shsort(list, 0, list.size().$int_val() - 1, comparator);
		}
	}

	public static <T extends TJComparable<? super T>> void sort(final RandomAccess<T> list) {

		if (OPTIMIZE && list instanceof ListImpl) {
			Arrays.sort(((ListImpl) list).getArray(),0,list.size().$int_val());
		} else {
			// Adapts tjCompareTo to the Closure form that shsort calls.
			shsort(list, 0, list.size().$int_val() - 1, new Closure() {
				@Override
				public Object execute(Object...params) throws Throwable {
					T first = (T) params[0];
					T second = (T) params[1];
					return first.tjCompareTo(second);
				}
			});
		}
	}

	private SorterImpl(Sorter owner) {
	}


	/**
	 * Runs a gapped insertion sort for each increment, from the last table entry down to 1, over
	 * indices lo..hi inclusive; the final pass with increment 1 is a plain insertion sort, which
	 * leaves the range ordered. Increments larger than the range do nothing, and equal elements
	 * may change order.
	 */
	private static<T> void shsort(RandomAccess<T> list, int lo, int hi, Closure comparator) {
		final int[] seq = SHELLSORT_INCS;

		for (int inc = seq.length - 1; inc >= 0; inc--) {
			final int increment = seq[inc];
			for (int i = increment + lo; i <= hi; i++) {
				int j = i;
				while (j - increment >= lo &&
						(compare(list.get(Number.$valueOf(j - increment)), list.get(Number.$valueOf(j)), comparator)) > 0) {
					swap(list, j, j - increment);
					j -= increment;
				}
			}
		}
	}

}
