package dortetia.runtime.exceptions;

/**
 * Exception that is raised when two ClassFiles or DorteTiaFiles with
 * the same qualified identifier are found.
 *
 */
public class DuplicateQualifiedIdentifierException extends RuntimeException
{
	private static final long serialVersionUID = 1L;

	public DuplicateQualifiedIdentifierException(String javaPackage, String simpleName) {
		// Builds the internal-form QID, e.g. ("a/b", "C") gives "a/b/C", and a null package gives
		// just "C".
		super((javaPackage != null ? javaPackage + "/" : "") + simpleName);
	}
	
	/**
	 * The message holds nothing but the QID, so this returns it unchanged.
	 */
	public String getQID() {
		return getMessage();
	}
}
