/*
 * Collects files whose names end with a given suffix, from scanned paths or from single files, and
 * registers each through putRef under its package and its name with the suffix removed. Hidden
 * files are skipped unless the second constructor turns that off.
 */
package dortetia.util.io;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Path;

import dortetia.runtime.exceptions.DuplicateQualifiedIdentifierException;

public abstract class SuffixFinder extends AbstractResourceFinder<Input> {
	private final String suffix;
	private final boolean ignoreHiddenFiles; //ignore hidden files

	private class SuffixFindVisitor implements FilesVisitor {
		/**
		 * Cuts at the last place the suffix occurs in the lowercased name, e.g. "Foo.TJ" with
		 * ".tj" gives "Foo"; accept has already checked the suffix.
		 */
		private String getClassName(String filename) {
			int index = filename.toLowerCase().lastIndexOf(suffix);
			if (index < 0) throw new RuntimeException("illegal invokation of getClassName(String)");
			return filename.substring(0, index);
		}

		@Override
		public void visit(String javaPackage, String filename, Input in) throws StopScan, DuplicateQualifiedIdentifierException {
			putRef(javaPackage, getClassName(filename), in, false);
		}

		@Override
		public void failed(String file, IOException reason) throws StopScan {
			System.err.println("[" + this.getClass().getSimpleName() + ", I/O Error] " + reason.getLocalizedMessage());
		}

		@Override
		public boolean accept(Path file) {
			file.toFile();
			if (file.toFile().isHidden() && ignoreHiddenFiles) return false;
			String name = file.getFileName().toString();
			// The name must be longer than the suffix, so a file named just ".tj" is rejected.
			return name.toLowerCase().endsWith(suffix) && name.length() > suffix.length();
		}
	}

	private final SuffixFindVisitor suffixVisitor = new SuffixFindVisitor();

	protected SuffixFinder(String suffix) {
		this.suffix = suffix;
		this.ignoreHiddenFiles = true;
	}

	protected SuffixFinder(String suffix, boolean ignoreHiddenFiles) {
		this.suffix = suffix;
		this.ignoreHiddenFiles = ignoreHiddenFiles;
	}

	public void addPaths(String... paths) throws DuplicateQualifiedIdentifierException {
		super.addPaths(suffixVisitor, false, paths);
	}

	/**
	 * The same accept test guards single files, which fail with IllegalArgumentException instead
	 * of being skipped.
	 */
	public synchronized void addSourceFile(String javaPackage, String name, final File file) throws DuplicateQualifiedIdentifierException {
		if (suffixVisitor.accept(file.toPath())) {
			Input in = new Input() {
				@Override
				public InputStream openStream() throws IOException {
					return new FileInputStream(file);
				}

				@Override
				public String toString() {
					return file.toString();
				}

				@Override
				public Path getPath() {
					return file.toPath();
				}
			};
			putRef(javaPackage, name, in, true);
		} else {
			throw new IllegalArgumentException("Invalid suffix: " + file.getName());
		}
	}

}
