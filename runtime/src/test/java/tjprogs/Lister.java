package tjprogs;

import dortetia.lang.List;
import dortetia.lang.TJObject;
import dortetia.util.TJType;
import dortetia.util.tjattribute.DorteTiaAttribute;

/**
 * Test input shaped as a compiled DorteTia typedef: entry constructor taking List&lt;String&gt;.
 */
@TJType(type = DorteTiaAttribute.Type.Typedef)
public abstract class Lister extends TJObject {
	public Lister(List<String> args) {}
	public abstract void run();
}
