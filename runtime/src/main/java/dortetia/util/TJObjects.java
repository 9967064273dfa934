package dortetia.util;

import dortetia.lang.Closure;
import dortetia.lang.Number;
import dortetia.lang.TJObject;
import dortetia.util.tjattribute.DorteTiaAttribute;

/***
 * Utility functions for all objects.
 */
@TJType(accessType = DorteTiaAttribute.AccessType.Final)
public final class TJObjects extends TJObject {
	/**
	 * Private, and every member is static.
	 */
	private TJObjects(TJObjects owner) {
	}

	public static void checkNull(Object obj) throws NullPointerException {
		if (obj == null) {
			// The message is empty, not null.
			throw new NullPointerException("");
		}
	}

	public static void checkNull(Object obj, String errorMessage) throws NullPointerException {
		if (obj == null) {
			throw new NullPointerException(errorMessage);
		}
	}

	public static Boolean notNull(Object obj) {
		return obj != null;
	}

	public static Boolean isClosure(Object obj) {
		return obj instanceof Closure;
	}

	/**
	 * Null hashes to zero, and two nulls are equal in equals.
	 */
	public static Number hashCode(Object obj) {
		if (obj == null)
			return Number.ZERO;
		else if (obj instanceof TJObject) {
			TJObject tjObject = (TJObject) obj;
			return tjObject.tjHashCode();
		} else {
			return Number.$valueOf(obj.hashCode());
		}
	}

	public static Boolean isNull(Object obj) {
		return obj == null;
	}

	public static Boolean equals(Object first, Object second) {
		// Identical references are equal, and this includes two nulls.
		if (first == second) return true;

		// at most one is null
		if (first == null || second == null) {
			return false;
		}

		// let a TJObject decide equality when it is the second argument
		if (second instanceof TJObject) {
			return second.equals(first);
		} else {
			return first.equals(second);
		}
	}

	/**
	 * Tests reference equality.
	 */
	public static Boolean referenceEquals(Object first, Object second) {
		return first == second;
	}

	/**
	 * Returns a String for any object, including null values.
	 */
	public static String toString(Object obj) {
		// Null gives the text "null", as String.valueOf does.
		return toString(obj, "null");
	}

	/**
	 * Returns a String for any object, including null values.
	 */
	public static String toString(Object obj, String nullDefault) {
		if (obj == null) {
			return nullDefault;
		} else {
			return obj.toString();
		}
	}

}
