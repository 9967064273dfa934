/*
 * Returns spinner frames |, /, -, \ in turn, growing a dot prefix every eight calls.
 */
package dortetia.util.io;

public class ProgressToggler {
	private int toggle = 0;
	private boolean hasToggled;
	private String prefix = "";

	public String toggle() {
		hasToggled = true;
		toggle++;
		switch ((toggle - 1) % 4) {
			case 0:
				return prefix + "|";
			case 1:
				return prefix + "/";
			case 2:
				return prefix + "-";
			case 3:
				String tmp = prefix + "\\";
				// Call 8 resets the counter and appends a dot but still returns the old prefix, so
				// call 9 gives ".|".
				if (toggle % 8 == 0) {
					toggle = 0;
					prefix = prefix + ".";
				}
				return tmp;
		}
		throw new AssertionError(toggle);
	}

	public boolean hasToggled() {
		return hasToggled;
	}
}
