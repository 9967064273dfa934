/*
 * ByteCodeException subtype carrying just a message, so this case can be caught separately.
 */
package dortetia.bytecode.exceptions;

public class VMStackUnderflow extends ByteCodeException {

  private static final long serialVersionUID = 1L;

  public VMStackUnderflow(String msg) {
    super(msg);
  }

}
