package dortetia.util.io;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Path;

/**
 * An abstraction over objects that can be read in as whole.
 * 
 * This object may originate from a non-local source such as a URL or it may be located on a local file system.
 * It is sometimes useful to distinguish these.
 * 
 */
public interface Input {
	/**
	 * Each call in the shown implementations opens a new stream, which the caller must close.
	 */
	public InputStream openStream() throws IOException;

	/**
	 * Null when the input is not a local file, such as a jar entry.
	 */
	public Path getPath();
}
