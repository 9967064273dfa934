package tjprogs;

import dortetia.lang.IO;
import dortetia.lang.List;
import dortetia.lang.Number;
import dortetia.util.TJType;
import dortetia.util.tjattribute.DorteTiaAttribute;

/**
 * Test input: implementation of Lister, prints the list's size and last element.
 */
@TJType(type = DorteTiaAttribute.Type.Impl)
public final class ListerImpl extends Lister {
	private final List<String> args;

	public ListerImpl(Lister self, List<String> args) {
		super(args);
		this.args = args;
	}

	@Override
	public void run() {
		IO.println("list " + args.size() + " " + args.get(args.size().sub(Number.ONE)));
	}
}
