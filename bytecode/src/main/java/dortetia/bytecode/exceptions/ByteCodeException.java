package dortetia.bytecode.exceptions;

/**
 * Checked base of the exceptions raised while building, reading or writing class files.
 */
public class ByteCodeException extends Exception {

    private static final long serialVersionUID = 1L;

    public ByteCodeException(String msg) {
        super(msg);
    }

    public ByteCodeException(String msg, Throwable cause) {
        super(msg, cause);
    }

}
