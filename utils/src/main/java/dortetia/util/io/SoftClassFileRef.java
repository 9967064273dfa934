/*
 * Class file reference that holds the parsed file only softly, so the garbage collector may drop
 * it and the next get reads it again.
 */
package dortetia.util.io;

import java.io.IOException;
import java.lang.ref.SoftReference;

import dortetia.bytecode.ClassFile;
import dortetia.bytecode.exceptions.ByteCodeException;
import dortetia.runtime.exceptions.ResolveException;

class SoftClassFileRef extends LazyClassFileRef {
	private SoftReference<ClassFile> classRef;

	SoftClassFileRef(Input input, String qID) {
		super(input, qID);
	}

	@Override
	public synchronized ClassFile get() throws IOException, ByteCodeException, ResolveException {
		if (classRef == null) {
			ClassFile cl = read();
			classRef = new SoftReference<>(cl);
			return cl;
		}
		ClassFile cl = classRef.get();
		if (cl == null) {
			// the cached class file has been garbage collected, read it again
			cl = read();
			classRef = new SoftReference<>(cl);
		}
		return cl;
	}
}
