/*
 * Loads a class file from an Input on demand and checks that it names the expected class;
 * subclasses decide how the result is cached.
 */
package dortetia.util.io;

import java.io.DataInputStream;
import java.io.IOException;

import dortetia.bytecode.ClassFile;
import dortetia.bytecode.exceptions.ByteCodeException;
import dortetia.runtime.exceptions.ResolveException;

abstract class LazyClassFileRef extends ClassFileRef {
	private final Input input;
	private final String qID;

	protected LazyClassFileRef(Input input, String qID) {
		if (input == null || qID == null) throw new NullPointerException(input == null ? "input" : "qID");
		this.input = input;
		this.qID = qID;
	}

	/**
	 * The stream is closed on every path, and a class whose own name differs from qID is rejected
	 * with ResolveException, so a file at the wrong place in the directory tree is not accepted.
	 */
	protected ClassFile read() throws IOException, ByteCodeException, ResolveException {
		try (DataInputStream in = new DataInputStream(input.openStream())) {
			ClassFile file = ClassFile.read(in,
					new ClassFile.ReadMode[] {
							ClassFile.ReadMode.ForgetConstantPool,
							ClassFile.ReadMode.All
					});
			if (!qID.equals(file.getThis().getClassName())) throw new ResolveException("class's package name does not match its directory structure:" +
					" dir=" + qID +
					", package=" + file.getThis().getClassName());
			return file;
		}
	}

	@Override
	public String toString() {
		return input.toString();
	}

	@Override
	public String getQID() {
		return qID;
	}
}
