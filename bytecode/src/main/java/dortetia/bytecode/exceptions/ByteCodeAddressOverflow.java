/*
 * Subclass of ByteCodeException that only forwards its message, so this failure can be caught by
 * its type.
 */
package dortetia.bytecode.exceptions;

public class ByteCodeAddressOverflow extends ByteCodeException {

    private static final long serialVersionUID = 1L;

    public ByteCodeAddressOverflow(String msg) {
        super(msg);
    }

}
