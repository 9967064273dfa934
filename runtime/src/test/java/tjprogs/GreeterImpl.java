package tjprogs;

import dortetia.util.TJType;
import dortetia.util.tjattribute.DorteTiaAttribute;

/**
 * Test input: implementation of Greeter, typedef reference first as the compiler writes it.
 */
@TJType(type = DorteTiaAttribute.Type.Impl)
public final class GreeterImpl extends Greeter {
	private final String name;

	public GreeterImpl(Greeter self, String name) {
		super(name);
		this.name = name;
	}

	@Override
	public String greet() {
		return "Hello " + name;
	}
}
