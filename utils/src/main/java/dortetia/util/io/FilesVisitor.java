/*
 * Callbacks of a FileIterator scan: accept filters paths, visit receives files, failed receives
 * I/O errors.
 */
package dortetia.util.io;

import java.io.IOException;
import java.nio.file.Path;

public interface FilesVisitor {
	void visit(String javaPackage, String filename, Input in) throws StopScan;

	void failed(String file, IOException reason) throws StopScan;

	boolean accept(Path file);
}
