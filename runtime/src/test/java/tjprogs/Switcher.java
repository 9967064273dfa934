package tjprogs;

import dortetia.lang.TJObject;
import dortetia.util.TJType;
import dortetia.util.tjattribute.DorteTiaAttribute;

/**
 * Test input shaped as a compiled DorteTia typedef: switches Greeter's implementation at run time.
 */
@TJType(type = DorteTiaAttribute.Type.Typedef)
public abstract class Switcher extends TJObject {
	public Switcher() {}
	public abstract void run() throws Throwable;
}
