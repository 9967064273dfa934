package tjprogs;

import dortetia.lang.TJObject;
import dortetia.util.TJType;
import dortetia.util.tjattribute.DorteTiaAttribute;

/**
 * Test input shaped as a compiled DorteTia typedef: entry constructor taking String[].
 */
@TJType(type = DorteTiaAttribute.Type.Typedef)
public abstract class Echo extends TJObject {
	public Echo(String[] args) {}
	public abstract void run();
}
