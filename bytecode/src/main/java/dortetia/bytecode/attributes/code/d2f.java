/*
 * Builds the d2f double-to-float conversion instruction, leaving local variables unchanged.
 */
package dortetia.bytecode.attributes.code;

import dortetia.bytecode.OpCode;

public class d2f extends SimpleInstruction
{


  public d2f()
  {
    setOpcode(OpCode.d2f);
  }

  @Override
  int getLocalModifier()
  {
    return 0;
  }
}
