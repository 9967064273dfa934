/*
 * Builds the d2i double-to-int conversion instruction, leaving local variables unchanged.
 */
package dortetia.bytecode.attributes.code;

import dortetia.bytecode.OpCode;

public class d2i extends SimpleInstruction
{

  public d2i()
  {
    setOpcode(OpCode.d2i);
  }

  @Override
  int getLocalModifier()
  {
    return 0;
  }
}
