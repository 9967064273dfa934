/*
 * Subclass of ByteCodeException whose only behaviour is forwarding its message, so this failure is
 * told apart by type.
 */
package dortetia.bytecode.exceptions;

public class MalformedAttributeException extends ByteCodeException {

    private static final long serialVersionUID = 1L;

    public MalformedAttributeException(String msg) {
        super(msg);
    }

}
