package dortetia.runtime.exceptions;

/**
 * Error that is thrown when a class could not be resolved.
 *
 */
public class DorteTiaResolveError extends DorteTiaRuntimeError
{
	private static final long serialVersionUID = 1L;
	
	/**
	 * Unchecked, because it is an Error via DorteTiaRuntimeError.
	 */
	public DorteTiaResolveError(String msg) {
		super(msg);
	}
	
	public DorteTiaResolveError(String msg, Throwable reason) {
		super(msg, reason);
	}
}
