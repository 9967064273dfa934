package dortetia.generics.check;

/**
 * An exception that can be thrown when checking type arguments/parameteres against type bounds.
 */
public class TypeException extends RuntimeException {

    /**
     * Creates a new TypeException.
     *
     * @param msg The message of this exception.
     */
    public TypeException(String msg) {
        // Unchecked, so bound checks can throw it without declaring it; the message is the only
        // detail this form carries.
        super(msg);
    }

    /**
     * Creates a new TypeException.
     *
     * @param msg    The message of this exception.
     * @param reason The cause of this exception.
     */
    public TypeException(String msg, Throwable reason) {
        // The cause stays reachable through getCause() and shows in the stack trace.
        super(msg, reason);
    }

    /**
     * Creates a new TypeException.
     *
     * @param reason The cause of this exception.
     */
    public TypeException(Throwable reason) {
        super(reason);
    }

}
