/*
 * Adapts a MethodHandle to the Closure interface so that a method reference can be called through
 * execute.
 */
package dortetia.lang;

import java.lang.invoke.MethodHandle;

import dortetia.util.TJType;
import dortetia.util.tjattribute.DorteTiaAttribute;

@TJType(type = DorteTiaAttribute.Type.Hidden)
public class MethodPointer extends Closure {
	
	private final MethodHandle handle;
	
	public MethodPointer(MethodHandle handle) {
		this.handle = handle;
	}

	@Override
	public Object execute(Object... params) throws Throwable {
		// invoke receives the params array as one argument and adapts it to the handle's type.
		return (Object) handle.invoke(params);
	}

}
