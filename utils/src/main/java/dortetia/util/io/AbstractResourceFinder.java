package dortetia.util.io;

import java.io.Closeable;
import java.io.IOException;
import java.nio.file.Path;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import dortetia.runtime.exceptions.DuplicateQualifiedIdentifierException;

/**
 * Abstract resource finder that maps IO AbstractResources to qualified identifiers.
 *
 * @param <T> The type of object to which QIDs are mapped.
 */
abstract class AbstractResourceFinder<T>
{
	/**
	 * Simple data-only class that stores the simple name and the
	 * java package separately.
	 *
	 */
	protected static class QID 
	{
		public final String javaPackage;
		public final String simpleName;
		
		protected QID(String javaPackage, String simpleName) {
			this.javaPackage = javaPackage;
			this.simpleName = simpleName;
		}
		
		/**
		 * A null package prints as the text "null".
		 */
		public String toString() {
			return javaPackage + "/" + simpleName;
		}
	}
	
	private final Collection<Closeable> iterators;
	
	/**
	 * Map containing the Java Packages with their associated Resources
	 */
	private final Map<String, Map<String, T>> fileCache;
	
	protected AbstractResourceFinder() {
		iterators = Collections.synchronizedCollection(new LinkedList<Closeable>());
		fileCache = new HashMap<>(1024);
	}
	
	protected synchronized void addPaths(FilesVisitor visitor, boolean scanJar, String... paths) throws DuplicateQualifiedIdentifierException {
		FileIterator it = FileIterator.fromPathStrings(paths);
		// Registered before scanning, so destroy() also closes it if scan throws. Entries added
		// before a duplicate stay cached.
		iterators.add(it);
		it.scan(visitor, scanJar);
	}
	
	protected synchronized void addPaths(FilesVisitor visitor, boolean scanJar, Path... paths) throws DuplicateQualifiedIdentifierException {
		FileIterator it = new FileIterator(paths);
		iterators.add(it);
		it.scan(visitor, scanJar);
	}
	
	/**
	 * Splits the Qualified Identifier into its package and simple name.
	 * Always returns a QID object, with the javaPackage set to null if there is no package. 
	 * @param qID The qualified identifier
	 * @return The split identifier
	 */
	protected static QID split(String qID) {
		String javaPackage;
		String simpleName;
		
		// "a/b/C" gives ("a/b", "C"), and "C" gives (null, "C").
		int index = qID.lastIndexOf("/");
		if (index < 0) { // no package prefix
			javaPackage = null;
			simpleName = qID;
		} else {
			javaPackage = qID.substring(0, index);
			simpleName = qID.substring(index + 1);
		}

		return new QID(javaPackage, simpleName);
	}
	
	/**
	 * With force, an existing entry is overwritten. Without it, a duplicate throws and the first
	 * entry is kept.
	 */
	protected void putRef(String javaPackage, String simpleName, T ref, boolean force) throws DuplicateQualifiedIdentifierException {
		Map<String, T> map = fileCache.get(javaPackage);
		if (map == null){
			map = Collections.synchronizedMap(new HashMap<String, T>());
			fileCache.put(javaPackage, map);
		}
		if (!force && map.containsKey(simpleName)) {
			throw new DuplicateQualifiedIdentifierException(javaPackage, simpleName);
		} else 
			map.put(simpleName, ref);
	}
	
	/**
	 * Finds an AbstractResource object with the specified Qualified Identifier.
	 * @param qID The Qualified Identifier of the requested <code>AbstractResource</code> object
	 * @return The object with the specified Qualified Identifier, or null if no such object exists.
	 */
	public synchronized T find(String qID) {
		QID q = split(qID);
		return find(q.javaPackage, q.simpleName);
	}
	
	/**
	 * Finds an AbstractResource object with the specified Qualified Identifier.
	 * @param javaPackage The Java package to find the Object in.
	 * @param simpleName The simple name of the Object.
	 * @return The Object with the specified Qualified Identifier, or null if not found.
	 */
	public synchronized T find(String javaPackage, String simpleName) {
		Map<String, T> map = fileCache.get(javaPackage);
		return map != null ? map.get(simpleName) : null;
	}
	
	/**
	 * Returns a read-only map of all entries to the given Java package
	 * @param javaPackage The package name
	 * @return The map
	 */
	public synchronized Map<String, T> findAll(String javaPackage) {
		// Returns null, not an empty map, for unknown packages. The view reflects later additions.
		Map<String, T> map = fileCache.get(javaPackage);
		if (map != null)
			return Collections.unmodifiableMap(map);
		else
			return null;
	}
	
	public int countEntries() {
		int count = 0;
		
		for (Map<?, ?> m : fileCache.values())
			count += m.size();
		
		return count;
	}
	
	/**
	 * Closes all file iterators; I/O errors while closing are ignored.
	 *
	 * @throws IOException
	 */
	protected void destroy() throws IOException {
		// Keeps closing the remaining iterators when one fails.
		for (Closeable c : iterators) {
			try {
				c.close();
			} catch (IOException e) {
			}
		}
	}
}
