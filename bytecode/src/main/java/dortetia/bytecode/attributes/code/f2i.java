/*
 * Builds the f2i float-to-int conversion instruction, leaving local variables unchanged.
 */
package dortetia.bytecode.attributes.code;

import dortetia.bytecode.OpCode;

public class f2i extends SimpleInstruction
{


  public f2i()
  {
    setOpcode(OpCode.f2i);
  }

  @Override
  int getLocalModifier()
  {
    return 0;
  }
}
