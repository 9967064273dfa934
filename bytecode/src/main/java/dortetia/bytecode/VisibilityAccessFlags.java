package dortetia.bytecode;

import java.lang.reflect.Array;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;

/**
 * An enum for the four possible visibility flags, used
 * anywhere access flags are needed.
 */
public enum VisibilityAccessFlags {

	/**
	 * Package-private access.
	 */
	PACKAGE_PRIVATE(0),
	/**
	 * Public access.
	 */
	PUBLIC(1),
	/**
	 * Private access.
	 */
	PRIVATE(2),
	/**
	 * Protected access.
	 */
	PROTECTED(4);

	public final int intValue;

	private VisibilityAccessFlags(int intValue) {
		this.intValue = intValue;
	}

	/**
	 * Checks if the int value contains no visibility flags (meaning the value is package-private).
	 *
	 * @param accessFlags the flags to check
	 * @return true if there are no set visibility flags in the given int value
	 */
	public static boolean checkPackagePrivate(int accessFlags) {
		// PACKAGE_PRIVATE is 0, so it cannot be tested as a bit and is detected as the absence of
		// the others. The mask is 1|2|4 = 7, so flags 8 give true and flags 9 give false.
		return ((PUBLIC.intValue | PRIVATE.intValue | PROTECTED.intValue) & accessFlags) == 0;
	}

	/**
	 * Checks if none of the given flags is a visibility flag.
	 *
	 * @param accessFlags the flags to check
	 * @param <T>         the enum type
	 * @return true if no visibility flag is present
	 */
	@SafeVarargs
	private static <T extends AccessFlag> boolean checkPackagePrivate(T... accessFlags) {
		// Arrays.asList wraps the array without copying, and the overload below does the check.
		return checkPackagePrivate(Arrays.asList(accessFlags));
	}

	/**
	 * Checks if none of the given flags is a visibility flag.
	 *
	 * @param accessFlags the flags to check
	 * @param <T>         the enum type
	 * @return true if no visibility flag is present
	 */
	private static <T extends AccessFlag> boolean checkPackagePrivate(Collection<T> accessFlags) {
		for (T flag : accessFlags) {
			// Any flag whose int value is 0, 1, 2 or 4 counts as visibility, whatever its enum
			// type. Case 0 means a set that already holds package-private is not extended again.
			switch (flag.getIntValue()) {
			case 0:
			case 1:
			case 2:
			case 4:
				return false;
			}
		}
		// An empty input also returns true, so an empty array or collection gets just the
		// package-private flag.
		return true;
	}

	/**
	 * Gets the package-private flag of the enum type.
	 *
	 * @param <T>       the enum type
	 * @param enumClass the enum class
	 * @return the package-private flag or null if it does not exist
	 */
	private static <T extends AccessFlag> T getPackagePrivate(Class<T> enumClass) {
		// The match is by int value 0, not by name, and the first matching constant wins.
		T[] constants = enumClass.getEnumConstants();

		for (T flag : constants) {
			if (flag.getIntValue() == PACKAGE_PRIVATE.intValue)
				return flag;
		}
		return null;
	}

	/**
	 * Checks to see if there are no visibility flags, if not then returns a new array with the correct enum value. <strong>Always use the return value of this method.</strong>
	 * This does not check for other flag rules, such as no volatile and final.
	 */
	public static <T extends AccessFlag> T[] handlePackagePrivate(T[] accessFlags, Class<T> enumClass) {
		// The input array is never modified. A copy one element longer is made instead, which is
		// why callers must use the return value.
		if (checkPackagePrivate(accessFlags)) {
			@SuppressWarnings("unchecked")
			T[] temp = (T[]) Array
					.newInstance(enumClass, accessFlags.length + 1);

			System.arraycopy(accessFlags, 0, temp, 0, accessFlags.length);
			T packagePrivate = getPackagePrivate(enumClass);
			
			if(packagePrivate != null) {
				temp[accessFlags.length] = packagePrivate;
				return temp;
			}
			// Reached only when the enum type has no constant with int value 0.
			throw new RuntimeException("Invalid invocation of handlePackagePrivate.");
		}
		else {
			// This is the same array instance, not a copy.
			return accessFlags;
		}
	}

	/**
	 * Checks to see if there are no visibility flags, if not then returns a modified collection with the correct enum value. <strong>Always use the return value of this method.</strong>
	 * This does not check for other flag rules, such as no volatile and final.
	 */
	public static <T extends AccessFlag> Collection<T> handlePackagePrivate(Collection<T> accessFlags, Class<T> enumClass) {
		// This is always a new HashSet, even when nothing is added, so the caller's collection is
		// untouched. Duplicates collapse and order is lost.
		Collection<T> temp = new HashSet<>();
		temp.addAll(accessFlags);
		
		if(checkPackagePrivate(accessFlags)) {
			T packagePrivate = getPackagePrivate(enumClass);
			if(packagePrivate != null) {
				temp.add(packagePrivate);
			}
			else {
				throw new RuntimeException("Invalid invocation of handlePackagePrivate.");
			}
		}
		
		return temp;
	}

}
