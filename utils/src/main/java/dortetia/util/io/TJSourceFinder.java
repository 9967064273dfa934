/*
 * Lazily created shared finder for ".tj" files, with hidden files ignored.
 */
package dortetia.util.io;

public class TJSourceFinder extends SuffixFinder {
	private static TJSourceFinder instance;

	private TJSourceFinder() {
		super(".tj");
	}

	public static TJSourceFinder instance() {
		if (instance == null) {
			instance = new TJSourceFinder();
		}
		return instance;
	}

}
