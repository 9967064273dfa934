package tjprogs;

import dortetia.util.TJType;
import dortetia.util.tjattribute.DorteTiaAttribute;

/**
 * Test input: a second implementation of Greeter, switched in at run time by Switcher.
 */
@TJType(type = DorteTiaAttribute.Type.Impl)
public final class LoudGreeterImpl extends Greeter {
	private final String name;

	public LoudGreeterImpl(Greeter self, String name) {
		super(name);
		this.name = name;
	}

	@Override
	public String greet() {
		return "HELLO " + name.toUpperCase();
	}
}
