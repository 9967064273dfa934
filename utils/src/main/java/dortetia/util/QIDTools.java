package dortetia.util;

/**
 * Utility class whose methods assist when working with internal/external
 * representations of Qualified Identifiers, package names, etc.
 *
 */
public class QIDTools
{
	/**
	 * Creates the internal representation of the given 
	 * QualifiedIdentifier by replacing all '.'-s with '/'-s.
	 * @param qid The QID to be converted
	 * @return The internal representation
	 */
	public static String toInternal(String qid) {
		// Every dot is replaced, e.g. "java.lang.String" becomes "java/lang/String".
		return qid.replace('.', '/');		
	}
	
	/**
	 * Creates the external representation of the given 
	 * QualifiedIdentifier by replacing all '/'-s with '.'-s.
	 * @param qid The QID to be converted
	 * @return The external representation
	 */
	public static String toExternal(String qid) {
		return qid.replace('/', '.');
	}
	
	/**
	 * Returns the simple name of the given QID, both in internal and external representations.
	 * QIDs with no package declaration are returned as they are. Path delimeters are the slash
	 * ('/') character. The index of the last slash is assumed to separate the package name
	 * and the class name of the QID.
	 * @param qid The QID.
	 * @return The simple class name of the QID.
	 */
	public static String simpleName(String qid) {
		// Only '/' splits, so a dotted name comes back whole.
		int index = qid.lastIndexOf("/");
		
		if (index < 0)
			return qid;
		else
			return qid.substring(index + 1);
	}
	
	/**
	 * Returns the package name of the given QID, both in internal and external representations.
	 * QIDs with no package declaration return null. Path delimeters are the slash ('/') character.
	 * The index of the last slash is assumed to separate the package name
	 * and the class name of the QID.
	 * @param qid The QID.
	 * @return The package name of the QID.
	 */
	public static String packageName(String qid) {
		// Returns null for the default package and for dotted names, e.g. "a/b/C" gives "a/b".
		int index = qid.lastIndexOf("/");
		
		if (index < 0)
			return null;
		else
			return qid.substring(0, index);
	}
	
	/**
	 * Determines whether the two packages are the same package,
	 * meaning that either their names are the same, or both are equally null.
	 * @param pkg1 Package name no.1.
	 * @param pkg2 Package name no.2.
	 * @return True if both denote the same package.
	 */
	public static boolean samePackage(String pkg1, String pkg2) {
		// Equal non-null names return here, so the reference test below can only succeed when both
		// are null.
		if (pkg1 != null && pkg2 != null) {
			if (pkg1.equals(pkg2))
				return true;
		}
		
		return pkg1 == pkg2; // false if pkg1 xor pkg2 == null, true iff pkg1 == pkg2 == null
	}
}
