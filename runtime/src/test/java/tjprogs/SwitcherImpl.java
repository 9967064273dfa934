package tjprogs;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;

import dortetia.lang.IO;
import dortetia.runtime.Bootstraps;
import dortetia.runtime.TypeManager;
import dortetia.util.TJType;
import dortetia.util.tjattribute.DorteTiaAttribute;

/**
 * Test input: links "new Greeter(name)" as compiled code does, through Bootstraps.bc, then asks
 * the TypeManager for another implementation; the same call site then makes the new one.
 */
@TJType(type = DorteTiaAttribute.Type.Impl)
public final class SwitcherImpl extends Switcher {
	public SwitcherImpl(Switcher self) {
	}

	@Override
	public void run() throws Throwable {
		CallSite site = Bootstraps.bc(MethodHandles.lookup(), "new",
				MethodType.methodType(Greeter.class, Greeter.class, String.class), Greeter.class);
		IO.println(((Greeter) site.dynamicInvoker().invoke(null, "a")).greet());
		TypeManager.instance().setTypeImpl(Greeter.class, "tjprogs.LoudGreeterImpl");
		IO.println(((Greeter) site.dynamicInvoker().invoke(null, "b")).greet());
	}
}
