/*
 * Subclass of ByteCodeException that only passes its message on, letting callers catch this
 * failure by type.
 */
package dortetia.bytecode.exceptions;

public class FrameOffsetDeltaOutOfBounds extends ByteCodeException {

    private static final long serialVersionUID = 1L;

    public FrameOffsetDeltaOutOfBounds(String msg) {
        super(msg);
    }

}
