package dortetia.bytecode.exceptions;

/**
 * Exception denoting that a supplied class name is malformed.
 */
public class MalformedClassNameException extends ByteCodeException {

    private static final long serialVersionUID = 1L;

    /**
     * Only a message is kept; there is no constructor that chains a cause.
     */
    public MalformedClassNameException(String msg) {
        super(msg);
    }

}
