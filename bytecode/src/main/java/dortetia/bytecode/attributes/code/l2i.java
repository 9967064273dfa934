/*
 * Builds the l2i long-to-int conversion instruction, leaving local variables unchanged.
 */
package dortetia.bytecode.attributes.code;

import dortetia.bytecode.OpCode;

public class l2i extends SimpleInstruction
{


  public l2i()
  {
    setOpcode(OpCode.l2i);
  }

  @Override
  int getLocalModifier()
  {
    return 0;
  }
}
