/*
 * Walks root paths and hands each file a visitor accepts to that visitor, with an Input to read it
 * and the file's directory relative to its root as a slash-separated package name. Directories are
 * walked recursively, and when asked, jar files given as roots are opened so their accepted
 * entries are visited too. The recursion reads the current root and the set of listed directories
 * from instance fields, which scan resets when it ends. Opened jar files stay open for later reads
 * through the visited Inputs until close is called.
 */
package dortetia.util.io;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class FileIterator implements Closeable {
	private static final DirectoryStream.Filter<Path> dirFilter = new DirectoryStream.Filter<Path>() {
		@Override
		public boolean accept(Path pathname) {
			return Files.isDirectory(pathname);
		}
	};

	private static final String pathSeparator = System.getProperty("path.separator");
	private static final String fileSeparator = System.getProperty("file.separator");
	private static final boolean isNotUnixStyleFileSeparator = !fileSeparator.equals("/");
	public static final String CLASSPATH = System.getProperty("java.class.path");
	public static final String BOOTPATH = System.getProperty("sun.boot.class.path");
	private final boolean filesOnly;
	private final List<Path> paths;
	/**
	 * Directories already listed in the running scan, keyed by root and real path.
	 */
	private Set<List<Path>> scannedDirs = new HashSet<>();
	/**
	 * Jar files opened by scans, kept so close can release them.
	 */
	private final Collection<Closeable> streams = Collections.synchronizedList(new LinkedList<Closeable>());
	private Path currentPath = null;

	/**
	 * Turns a relative directory into slash form without a trailing slash, e.g. "a\\b\\" on
	 * Windows gives "a/b"; null stays null.
	 */
	private static String makePackageName(String path) {
		if (path == null) return null;
		if (isNotUnixStyleFileSeparator) {
			path = path.replace(fileSeparator, "/");
		}
		if (path.endsWith("/")) {
			path = path.substring(0, path.length() - 1);
		}
		return path;
	}

	public FileIterator(File... paths) {
		this(false, paths);
	}

	public FileIterator(Path... paths) {
		this(false, Arrays.asList(paths));
	}

	public FileIterator(String... paths) {
		this(false, paths);
	}

	public FileIterator(boolean filesOnly, File... paths) {
		Path[] tmp = new Path[paths.length];
		for (int i = 0; i < paths.length; i++) {
			tmp[i] = paths[i].toPath();
		}
		this.filesOnly = filesOnly;
		this.paths = Arrays.asList(tmp);
	}

	public FileIterator(boolean filesOnly, String... paths) {
		Path[] tmp = new Path[paths.length];
		for (int i = 0; i < paths.length; i++) {
			tmp[i] = new File(paths[i]).toPath();
		}
		this.filesOnly = filesOnly;
		this.paths = Arrays.asList(tmp);
	}

	private FileIterator(boolean filesOnly, List<Path> paths) {
		this.filesOnly = filesOnly;
		this.paths = paths;
	}

	public static FileIterator fromPathStrings(String... pathStrings) {
		return fromPathStrings(false, pathStrings);
	}

	/**
	 * Each string may join several paths with the platform path separator, e.g.
	 * "lib/x.jar:classes" on Unix gives two roots.
	 */
	public static FileIterator fromPathStrings(boolean filesOnly, String... pathStrings) {
		List<Path> paths = new ArrayList<>(pathStrings.length);
		for (String path : pathStrings) {
			for (String s : path.split(pathSeparator)) {
				paths.add(new File(s).toPath());
			}
		}

		return new FileIterator(filesOnly, paths);
	}

	/**
	 * An IOException on one root goes to visitor.failed and the next root is tried, while StopScan
	 * ends the whole scan. With filesOnly set, roots that are not regular files are skipped.
	 */
	public void scan(FilesVisitor visitor, boolean scanJars) {
		try {
			for (Path file : paths) {
				try {
					currentPath = file;
					if (this.filesOnly && Files.isRegularFile(file)) {
						scan(file, visitor, scanJars);
					} else if (!this.filesOnly) {
						scan(file, visitor, scanJars);
					}
				} catch (IOException ex) {
					visitor.failed(file.toString(), ex);
				}
			}
		} catch (StopScan scan) {
			// the visitor asked to stop scanning
		} finally {
			currentPath = null;
			scannedDirs = new HashSet<>();
		}
	}

	/**
	 * A directory's accepted entries go to scanFile, then each subdirectory is scanned with
	 * scanJars false, so only jars given as roots are opened.
	 */
	private void scan(Path file, final FilesVisitor visitor, boolean scanJars) throws StopScan, IOException {
		final String filename = file.getFileName().toString();
		if (Files.isDirectory(file)) {
			List<Path> key = List.of(currentPath, file.toRealPath());
			// The root and the real path are the key, so a directory reached twice under one root
			// in one scan, as through a link to an ancestor, is listed only once.
			if (!scannedDirs.contains(key)) {
				scannedDirs.add(key);
				/*
				 * scan files inside a directory and fire appropriate events
				 */
				try (final DirectoryStream<Path> files = Files.newDirectoryStream(file, new DirectoryStream.Filter<Path>() {
					@Override
					public boolean accept(Path entry) throws IOException {
						return visitor.accept(entry);
					}
				})) {
					for (Path f : files) {
						scanFile(f, visitor);
					}
					/*
					 * get a directory stream and scan a level deeper
					 */
					try (final DirectoryStream<Path> dirs = Files.newDirectoryStream(file, dirFilter)) {
						for (Path f : dirs) {
							try {
								scan(f, visitor, false);
							} catch (IOException ex) {
								visitor.failed(f.toString(), ex);
							}
						}
					}
				}
			}
		} else if (scanJars && filename.toLowerCase().endsWith(".jar")) {
			// Left open because each Input reads its entry from it later.
			final ZipFile zipFile = new ZipFile((file.toFile()));
			streams.add(zipFile);
			for (final Enumeration<? extends ZipEntry> entries = zipFile.entries(); entries.hasMoreElements();) {
				final ZipEntry entry = entries.nextElement();
				// Entry names use slashes, so "a/b/C.class" gives package "a/b" and name
				// "C.class".
				File f = new File(entry.getName());
				if (visitor.accept(f.toPath())) {
					final String parent = makePackageName(f.getParent());
					visitor.visit(parent, f.getName(), new Input() {
						@Override
						public InputStream openStream() throws IOException {
							return zipFile.getInputStream(entry);
						}

						@Override
						public String toString() {
							return file + "!" + entry.getName();
						}

						@Override
						public Path getPath() {
							return null;
						}
					});
				}
			}
		} else if (visitor.accept(file)) {
			scanFile(file, visitor);
		}
	}

	/**
	 * Files that no longer exist are skipped.
	 */
	private void scanFile(Path file, final FilesVisitor visitor) throws StopScan {
		if (Files.exists(file)) {
			final Input input = new Input() {
				@Override
				public InputStream openStream() throws IOException {
					return Files.newInputStream(file);
				}

				@Override
				public String toString() {
					return file.toString();
				}

				@Override
				public Path getPath() {
					return file;
				}
			};

			// Root /src and file /src/a/b/C.tj give "a/b"; a file directly under the root, or the
			// root itself, has no parent and gets a null package.
			final Path parent = currentPath.relativize(file).getParent();
			visitor.visit(parent == null ? null : makePackageName(parent.toString()), file.getFileName().toString(), input);
		}
	}

	@Override
	public void close() throws IOException {
		// Every stream is tried; the first IOException is rethrown after all of them have been
		// closed.
		IOException ex = null;
		synchronized (streams) {
			for (Closeable c : streams) {
				try {
					c.close();
				} catch (IOException e) {
					if (ex == null) ex = e;
				}
			}
		}
		if (ex != null) throw ex;
	}
}
