package dortetia.util.io;

import java.io.IOException;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.Set;

import dortetia.bytecode.ClassAccessFlag;
import dortetia.bytecode.ClassFile;
import dortetia.bytecode.exceptions.ByteCodeException;
import dortetia.runtime.exceptions.DuplicateQualifiedIdentifierException;
import dortetia.runtime.exceptions.ResolveException;

/**
 * Singleton class that keeps references to all classes that are found early in DorteTia.
 * These classes can be loaded in memory only when an actual call is made, or they
 * can be added directly, e.g. through compilers that compile to classfiles.
 *
 */
public final class ClassFinder extends AbstractResourceFinder<ClassFileRef>
{
	/**
	 * Visitor that reads class files from a FileIterator
	 *
	 */
	private class ClassFindVisitor implements FilesVisitor
	{
		/**
		 * Gets the Class name from the file name.
		 * @param filename The file name to retreive the simple class name from.
		 * @return The simple class name.
		 */
		private String getClassName(String filename) {
			// Matching is case-insensitive, e.g. "Foo.CLASS" gives "Foo".
			int index = filename.toLowerCase().lastIndexOf(".class");
			if (index < 0)
				throw new Error("illegal invokation of getClassName(String)");

			return filename.substring(0, index);
		}

		@Override
		public void visit(String javaPackage, String filename, Input in)
			throws StopScan, DuplicateQualifiedIdentifierException {

			String className = getClassName(filename);
			String qID = (javaPackage != null ? javaPackage + "/" : "") + className;
			ClassFileRef ref;
			// Only packages listed in strongPackages get StrongClassFileRef. The default package
			// never does.
			if (javaPackage != null && strongPackages.contains(javaPackage)) {
				ref = new StrongClassFileRef(in, qID);
			} else {
				ref = new SoftClassFileRef(in, qID);
			}

			// A second class with the same QID on any path throws and stops the scan.
			putRef(javaPackage, className, ref, false);
		}

		@Override
		public void failed(String filename, IOException reason) throws StopScan {
			// errors for whitelisted files are not reported
			if (filename.toLowerCase().endsWith("sunrsasign.jar")) return;
			// The error is only logged, and the scan goes on.
			System.err.println("[ClassFinder, I/O Error] " + reason.getLocalizedMessage());
		}

		@Override
		public boolean accept(Path file) {
			String name = file.getFileName().toString();
			// The length test rejects a file named exactly ".class".
			return name.toLowerCase().endsWith(".class") && name.length() > 6
					&& !name.equals("module-info.class");
		}
	}

	private final static String[] primitives = new String[] { "null", "void", "boolean", "byte", "short", "char", "int", "long", "float", "double" };

	private static ClassFinder instance = null;

	private final FilesVisitor classFindVisitor;
	private final Set<String> strongPackages;

	private ClassFinder() {
		classFindVisitor = new ClassFindVisitor();
		strongPackages = new HashSet<String>();

		try {
			// Primitives and "null" are registered as forced direct refs in the default package,
			// e.g. under the key "int".
			for (String primitive : primitives) {
				addClassFile(new ClassFile(primitive, (String)null, new ClassAccessFlag[] { ClassAccessFlag.PUBLIC, ClassAccessFlag.ABSTRACT }));
			}
		} catch (ByteCodeException | DuplicateQualifiedIdentifierException ex) {
			throw new Error("Failed to initialize primitive dummies: " + ex.getMessage());
		}

		// Must be in place before any scan, because visit() reads it while files are found.
		strongPackages.add("dortetia/lang");
	}

	/**
	 * Gets the singleton class of ClassFinder. You should not
	 * keep references to this object longer than you need to,
	 * because it will keep references to class files that you
	 * have loaded as well.
	 * @return The singleton instance.
	 */
	public synchronized static ClassFinder instance() {
		// Lazily created, and the synchronized static method ensures only one instance.
		if (instance == null)
			instance = new ClassFinder();

		return instance;
	}

	/**
	 * Adds new class paths.
	 * @param paths The paths to add
	 * @throws DuplicateQualifiedIdentifierException If any two classes in the classpath have the same
	 * qualified identifier.
	 */
	public void addPaths(String... paths) throws DuplicateQualifiedIdentifierException {
		super.addPaths(classFindVisitor, true, paths);
	}

	/**
	 * Adds new class paths.
	 * @param paths The paths to add
	 * @throws DuplicateQualifiedIdentifierException If any two classes in the classpath have the same
	 * qualified identifier.
	 */
	public void addPaths(Path... paths) throws DuplicateQualifiedIdentifierException {
		super.addPaths(classFindVisitor, true, paths);
	}

	/**
	 * Adds a new ClassFile and forces it's entry point in the ClassFinder.
	 * @param file The ClassFile to add.
	 * @throws DuplicateQualifiedIdentifierException If the ClassFile was previously encountered.
	 */
	public synchronized void addClassFile(ClassFile file) throws DuplicateQualifiedIdentifierException {
		QID q = split(file.getThis().getClassName());
		putRef(q.javaPackage, q.simpleName, new DirectClassFileRef(file), true);
	}

	@Override
	public ClassFileRef find(String qid) {
		// Array descriptors start with "[".
		if (!qid.startsWith("[")) {
			return super.find(qid);
		}

		// Looked up with a null package so the whole descriptor stays the key. split() would cut
		// it at the last '/', as in "[Ljava/lang/String;".
		ClassFileRef result = super.find(null, qid);
		if (result == null) {
			try {
				// Created on first lookup and cached, reusing the "void" primitive's ClassFile as
				// placeholder.
				ClassFile dummy = super.find("void").get();
				ClassFileRef ref = new ArrayDummyClassFileRef(qid, dummy);
				putRef(null, qid, ref, false);
				return ref;
			} catch (ByteCodeException | IOException | ResolveException ex) {
				throw new Error("internal error", ex);
			}
		} else {
			return result;
		}
	}

}
