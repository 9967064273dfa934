/*
 * Lists the stack map verification type tags, each holding its tag byte and the total byte size of
 * its entry.
 */
package dortetia.bytecode.attributes.code;

import java.io.DataOutputStream;
import java.io.IOException;

import dortetia.bytecode.ByteCodeWritable;
import dortetia.bytecode.U1;
import dortetia.bytecode.U4;
import dortetia.bytecode.cpool.ConstantPool;
import dortetia.bytecode.exceptions.ByteCodeException;

public enum VariableInfo implements ByteCodeWritable
{

  Top(0, 1),
  Integer(1, 1),
  Float(2, 1),
  Long(4, 1),
  Double(3, 1),
  Null(5, 1),
  UninitializedThis(6, 1),
  /**
   * Has one u2 argument index
   */
  Object(7, 3),
  /**
   * Has one u2 opcode argument index
   */
  Uninitialized(8, 3);
  private final U1 value;
  private final U4 bytesize;

  /**
   * bytesize counts the tag plus any u2 argument, so Object and Uninitialized take 3.
   */
  private VariableInfo(int code, int bytesize)
  {
    try
    {
      this.value = new U1(code);
      this.bytesize = new U4(bytesize);
    }
    catch (ByteCodeException ex)
    {
      // Constant initialization cannot propagate a checked exception, so a failure becomes an
      // Error.
      throw new Error("Something really went wrong here: " + ex.getMessage());
    }
  }

  public U4 getLength()
  {
    return bytesize;
  }

  public void write(DataOutputStream out, ConstantPool cpool) throws IOException, ByteCodeException
  {
    // Writes only the tag byte; VerificationType writes any argument after it.
    value.write(out, cpool);
  }
}
