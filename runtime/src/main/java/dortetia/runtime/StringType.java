/*
 * Supplies DorteTia string operations as static methods that take the Java string as their first
 * parameter. Number indices are first validated by $_checkIndices and then converted with
 * $int_val(). One-character results are interned Strings, and list results are DorteTia lists.
 */
package dortetia.runtime;

import dortetia.lang.List;
import dortetia.lang.Number;
import dortetia.lang.TJIterator;
import dortetia.util.ArrayUtils;
import dortetia.util.TJType;
import dortetia.util.tjattribute.DorteTiaAttribute;

@TJType(type = DorteTiaAttribute.Type.Hidden)
public final class StringType {

	private StringType() {
	}

	/**
	 * Each index must be integral, non-negative and no larger than INT_MAX_VAL, so $int_val() fits
	 * an int. Bounds against the string length are left to the String methods, which throw their
	 * own exceptions.
	 */
	static void $_checkIndices(Number... nums) throws IndexOutOfBoundsException {
		for (final Number i : nums) {
			if (!i.isInteger()) {
				throw new IndexOutOfBoundsException("string index must be an integer");
			}

			if (i.isNegative()) {
				throw new IndexOutOfBoundsException("string index must not be negative");
			}

			if (i.compareTo(dortetia.lang.Number.INT_MAX_VAL) > 0) {
				throw new IndexOutOfBoundsException("string index must be within signed integer range");
			}
		}
	}

    public static CharSequence subSequence(CharSequence str, Number start, Number end) {
		$_checkIndices(start, end);
    	return str.subSequence(start.$int_val(), end.$int_val());
    }

    /**
     * The comparisons use String.compareTo, which orders by UTF-16 code units, so "B" < "a" is
     * true.
     */
    public static Boolean operator_less(String lhs, String rhs) {
        return lhs.compareTo(rhs) < 0;
    }

    public static Boolean operator_leq(String lhs, String rhs) {
        return lhs.compareTo(rhs) <= 0;
    }

    public static Boolean operator_greater(String lhs, String rhs) {
        return lhs.compareTo(rhs) > 0;
    }

    public static Boolean operator_geq(String lhs, String rhs) {
        return lhs.compareTo(rhs) >= 0;
    }


	public static String charAt(String str, Number index) {
		$_checkIndices(index);
		// Interning makes equal characters share one String instance.
		return String.valueOf(str.charAt(index.$int_val())).intern();
	}

	public static Number length(String str) {
		return Number.$valueOf(str.length());
	}

	public static String substring(String str, Number begin) {
		$_checkIndices(begin);
		return str.substring(begin.$int_val());
	}

	public static String substring(String str, Number begin, Number end) {
		$_checkIndices(begin, end);
		return str.substring(begin.$int_val(), end.$int_val());
	}

    public static Number lastIndexOf(String str, String search, Number start) {
		$_checkIndices(start);
    	// A missing match returns -1, passed through unchanged as a Number; a start past the end
    	// is allowed.
    	int index = str.lastIndexOf(search, start.$int_val());
    	return dortetia.lang.Number.$valueOf(index);
    }

    public static Number lastIndexOf(String str, String search) {
    	// search backwards from the end of the string
    	return lastIndexOf(str, search, dortetia.lang.Number.$valueOf(str.length()));
    }

    public static Number indexOf(String str, String search, Number start) {
		$_checkIndices(start);
    	int index = str.indexOf(search, start.$int_val());
    	return dortetia.lang.Number.$valueOf(index);
    }

    public static Number indexOf(String str, String search) {
    	return indexOf(str, search, dortetia.lang.Number.ZERO);
    }

    public static  List<String> split(String str, String separator) {
		// The separator is a regular expression and trailing empty parts are dropped, so "a,b,,"
		// split on "," gives [a, b].
		String[] parts = str.split(separator);
		return ArrayUtils.toList(parts);
	}

	public static List<String> split(String str, String separator, Number limit) {
		// The limit goes through the index check, so a negative limit is rejected; zero acts like
		// the two-argument split.
		$_checkIndices(limit);
		String[] parts = str.split(separator, limit.$int_val());
		return ArrayUtils.toList(parts);
	}

    /**
     * Splits the string at each character into a list.
     * @return all characters of the string in a list.
     */
    public static List<String> toCharacterList(String str) {
		TJIterator<String> stringIt = iterator(str);
		// The list is created through TJTypes, so it is an instance of whichever implementation is
		// configured for dortetia.lang.List.
		List<String> l = TJTypes.instantiate(List.class);
		while (stringIt.hasNext()) {
			l.add(stringIt.next().intern());
		}
		return l;
    }

    public static Number tjHashCode(String str) {
		return dortetia.lang.Number.$valueOf(str.hashCode());
    }

	public static TJIterator<String> iterator(final String str) {
		return new TJIterator<String>() {
			// pos walks UTF-16 chars, so a surrogate pair yields two strings, and calling next
			// past the end throws StringIndexOutOfBoundsException.
			int pos = 0;

			public Boolean hasNext() {
				return pos < str.length();
			}

			public String next() {
				return String.valueOf(str.charAt(pos++)).intern();
			}

			@Override
			public void remove() {
				throw new UnsupportedOperationException("remove not supported");
			}
		};
	}
}
