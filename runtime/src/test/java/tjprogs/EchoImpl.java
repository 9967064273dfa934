package tjprogs;

import dortetia.lang.IO;
import dortetia.util.TJType;
import dortetia.util.tjattribute.DorteTiaAttribute;

/**
 * Test input: implementation of Echo, prints its arguments joined by "|".
 */
@TJType(type = DorteTiaAttribute.Type.Impl)
public final class EchoImpl extends Echo {
	private final String[] args;

	public EchoImpl(Echo self, String[] args) {
		super(args);
		this.args = args;
	}

	@Override
	public void run() {
		IO.println("echo " + String.join("|", args));
	}
}
