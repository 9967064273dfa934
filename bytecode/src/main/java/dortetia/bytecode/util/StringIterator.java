/*
 * Gives one-character-at-a-time forward reading over a fixed string, with lookahead through peek.
 */
package dortetia.bytecode.util;

public final class StringIterator {
	private final char[] chars;
	private final String source;
	private int pos=0;
	
	public StringIterator(String str) {
		chars=str.toCharArray();
		source=str;
	}
	public boolean hasNext() {
		return pos<chars.length;
	}
	public char next() {
		return chars[pos++];
	}
	/**
	 * Returns the next character without advancing; like next, it needs hasNext to be true first.
	 */
	public char peek() {
		return chars[pos];
	}
	
	@Override
	public String toString() {
		return source;
	}
}
