/*
 * Class file reference that reads once and then holds the parsed file for its lifetime.
 */
package dortetia.util.io;

import java.io.IOException;

import dortetia.bytecode.ClassFile;
import dortetia.bytecode.exceptions.ByteCodeException;
import dortetia.runtime.exceptions.ResolveException;

class StrongClassFileRef extends LazyClassFileRef {
	private ClassFile classFile;

	StrongClassFileRef(Input input, String qID) {
		super(input, qID);
	}

	@Override
	public synchronized ClassFile get() throws ByteCodeException, IOException, ResolveException {
		// A failed read leaves the field null, so the next get retries.
		if (classFile == null) {
			classFile = read();
		}
		return classFile;
	}
}
