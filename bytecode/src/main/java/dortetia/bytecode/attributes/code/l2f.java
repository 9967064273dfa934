/*
 * Builds the l2f long-to-float conversion instruction, leaving local variables unchanged.
 */
package dortetia.bytecode.attributes.code;

import dortetia.bytecode.OpCode;

public class l2f extends SimpleInstruction
{

  public l2f()
  {
    setOpcode(OpCode.l2f);
  }

  @Override
  int getLocalModifier()
  {
    return 0;
  }
}
