package dortetia.bytecode.exceptions;

/**
 * Unchecked exception signalling that a UTF string is out of bounds.
 */
public class UTFOutOfBoundsException extends RuntimeException {
  private static final long serialVersionUID = 1L;

  /**
   * Extends RuntimeException rather than ByteCodeException, so callers need not declare it.
   */
  public UTFOutOfBoundsException(String msg) {
    super(msg);
  }
}
