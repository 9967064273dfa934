package dortetia.runtime.exceptions;

/**
 * Exception that is raised when a ClassFile or DorteTiaFile could not be resolved,
 * i.e. it was not found in any classpath. This is a normal Exception and must be handled.
 *
 */
public class ResolveException extends Exception
{
	private static final long serialVersionUID = 1L;

	/**
	 * Checked exception, so callers must catch or declare it.
	 */
	public ResolveException(String msg) {
		super(msg);
	}
}
