/*
 * Unchecked base error: extending Error means no throws clause is needed, and each constructor
 * passes message and cause straight to Error.
 */
package dortetia.runtime.exceptions;

/**
 * Base error for DorteTia-related errors.
 *
 */
public class DorteTiaRuntimeError extends Error
{
	private static final long serialVersionUID = 1L;

	public DorteTiaRuntimeError(String msg) {
		super(msg);
	}
	
	public DorteTiaRuntimeError(Throwable cause) {
		super(cause);
	}
	
	public DorteTiaRuntimeError(String message, Throwable cause) {
		super(message, cause);
	}
}
