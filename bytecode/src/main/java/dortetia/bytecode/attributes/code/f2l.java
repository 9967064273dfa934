/*
 * Builds the f2l float-to-long conversion instruction, leaving local variables unchanged.
 */
package dortetia.bytecode.attributes.code;

import dortetia.bytecode.OpCode;

public class f2l extends SimpleInstruction
{


  public f2l()
  {
    setOpcode(OpCode.f2l);
  }

  @Override
  int getLocalModifier()
  {
    return 0;
  }
}
