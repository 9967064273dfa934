/*
 * Passes hasNext and next straight to the wrapped iterator, so the underlying elements can be
 * walked in their own order but not removed through this iterator.
 */
package dortetia.bytecode.util;

import java.util.Iterator;

/**
 * An iterator over another one that refuses {@link #remove()}.
 */
public final class UnmodifiableIterator<T> implements Iterator<T> {
	private final Iterator<? extends T> iterator;

	public UnmodifiableIterator(Iterator<? extends T> iterator) {
		this.iterator = iterator;
	}

	@Override
	public boolean hasNext() {
		return iterator.hasNext();
	}

	@Override
	public T next() {
		return iterator.next();
	}

	@Override
	public void remove() {
		throw new UnsupportedOperationException("remove");
	}
}
