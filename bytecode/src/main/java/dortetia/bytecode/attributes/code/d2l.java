/*
 * Builds the d2l double-to-long conversion instruction, leaving local variables unchanged.
 */
package dortetia.bytecode.attributes.code;

import dortetia.bytecode.OpCode;

public class d2l extends SimpleInstruction
{


  public d2l()
  {
    setOpcode(OpCode.d2l);
  }

  @Override
  int getLocalModifier()
  {
    return 0;
  }
}
