/*
 * Builds a double comparison whose opcode comes from mode.getForDCmp().
 */
package dortetia.bytecode.attributes.code;

public class DCmp extends SimpleInstruction
{
	public DCmp(final FPMode mode)
	{
		setOpcode(mode.getForDCmp());
	}

	@Override
	int getLocalModifier()
	{
		return 0;
	}
}
