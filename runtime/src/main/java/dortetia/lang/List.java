/*
 * Abstract list contract, marked as a Typedef, that combines Collection, RandomAccess and
 * Cloneable. Index operations take Number positions and declare IndexOutOfBoundsException. The
 * constructors have empty bodies, and every operation is left to subclasses.
 */
package dortetia.lang;

import dortetia.util.TJType;
import dortetia.util.tjattribute.DorteTiaAttribute;

@TJType(type = DorteTiaAttribute.Type.Typedef)
public abstract class List<T> extends TJObject implements Collection<T>, RandomAccess<T>, Cloneable {
	
	public List() {}
	public List(T head, List<? extends T> tail) {}
	public List(T... values) {}
	public List(List<? extends T> ...lists) {}
	
	/**
	 * operator_get and operator_set are declared next to get and set as separate abstract methods.
	 */
	public abstract T operator_get(Number index) throws IndexOutOfBoundsException;
	public abstract void operator_set(Number index, T element) throws IndexOutOfBoundsException;
	
	@Override
	public abstract void add(T element);
	public abstract void insert(Number index, T element) throws IndexOutOfBoundsException;
	@Override
	public abstract Boolean removeAll(T element);
	public abstract T remove(Number index) throws IndexOutOfBoundsException;
	@Override
	public abstract void clear();
	public abstract void addAll(TJIterable<? extends T> items);
	
	@Override
	public abstract Boolean contains(T element);
	public abstract Number indexOf(T element);
	/**
	 * This form takes only a start index, while the next one also takes an end index.
	 */
	public abstract List<T> subList(Number fromIndex) throws IndexOutOfBoundsException;
	public abstract List<T> subList(Number fromIndex, Number toIndex) throws IndexOutOfBoundsException;

	@Override
	public abstract Number size();
	@Override
	public abstract TJIterator<T> iterator();
	public abstract Boolean isEmpty();
	/**
	 * clone is narrowed to return List<T>, so callers need no cast.
	 */
	@Override
	public abstract List<T> clone();
	@Override
	public abstract T get(Number index) throws IndexOutOfBoundsException;
	@Override
	public abstract void set(Number index, T element) throws IndexOutOfBoundsException;
}
