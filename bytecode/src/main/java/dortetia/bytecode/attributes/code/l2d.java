/*
 * Builds the l2d long-to-double conversion instruction, leaving local variables unchanged.
 */
package dortetia.bytecode.attributes.code;

import dortetia.bytecode.OpCode;

public class l2d extends SimpleInstruction
{

  public l2d()
  {
    setOpcode(OpCode.l2d);
  }

  @Override
  int getLocalModifier()
  {
    return 0;
  }
}
