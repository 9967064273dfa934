package tjprogs;

import dortetia.lang.TJObject;
import dortetia.util.TJType;
import dortetia.util.tjattribute.DorteTiaAttribute;

/**
 * Test input shaped as a compiled DorteTia typedef: entry constructor with one String per
 * argument, mapped to GreeterImpl by Greeter.tjt.
 */
@TJType(type = DorteTiaAttribute.Type.Typedef)
public abstract class Greeter extends TJObject {
	public Greeter(String name) {}
	public abstract String greet();
}
