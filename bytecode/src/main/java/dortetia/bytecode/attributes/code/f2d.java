/*
 * Builds the f2d float-to-double conversion instruction, leaving local variables unchanged.
 */
package dortetia.bytecode.attributes.code;

import dortetia.bytecode.OpCode;

public class f2d extends SimpleInstruction
{

  public f2d()
  {
    setOpcode(OpCode.f2d);
  }

  @Override
  int getLocalModifier()
  {
    return 0;
  }
}
