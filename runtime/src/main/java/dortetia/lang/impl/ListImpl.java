/*
 * Growable array-backed list indexed by dortetia Numbers, with live elements in array[0..size) and
 * every slot from size onward null. Writing past the end through set or insert grows the array and
 * leaves any skipped slots null. Internal operations dispatch through rthis, either a
 * caller-supplied outer List or this list, so that outer object's overrides take part in get, add,
 * remove and iteration. Java hashCode and equals route through rsuper, a TJObject bound to rthis,
 * and so follow the content-based tjHashCode and operator_eq.
 */
package dortetia.lang.impl;

import java.util.Arrays;
import java.util.Objects;

import dortetia.lang.List;
import dortetia.lang.Number;
import dortetia.lang.TJIterable;
import dortetia.lang.TJIterator;
import dortetia.lang.TJObject;
import dortetia.util.TJObjects;
import dortetia.util.TJType;
import dortetia.util.tjattribute.DorteTiaAttribute;

@TJType(type = DorteTiaAttribute.Type.Impl)
public final class ListImpl<T> extends List<T> {
    private Number size = Number.ZERO;
    /**
     * Its length is the capacity; after ensureCapacity(i) the length is greater than i.
     */
    private T[] array;
    
    /**
     * rsuper ties TJObject's hashing and equality to rthis; rthis receives every internal call.
     */
    private final TJObject rsuper;
    private final List<T> rthis;
    
    private static final Number DEFAULT_CAPACITY = Number.$valueOf(16);
    
    @Override
    public void insert(final Number index, final T value)
            throws IndexOutOfBoundsException {
        if (index.isNegative() || !index.isInteger()) {
            throw new IndexOutOfBoundsException(
                                            "List index out of bounds: " + index);
        }
        
        // At or past the end, insert acts as set: size 2 and index 5 store at slot 5, leave slots
        // 2 to 4 null and make size 6.
        if (index.compareTo(size) >= 0) {
            rthis.set(index, value);
        } else {
            // The shift writes one slot past the end, so slot size must exist; size 3 and insert
            // at 1 move elements 1 and 2 to slots 2 and 3, then size becomes 4.
            ensureCapacity(size);
            int isize = size.$int_val();
            int iindex = index.$int_val();
            int numMoved = isize - iindex;
            System.arraycopy(array, iindex, array, iindex + 1, numMoved);
            array[iindex] = value;
            size = size.add(Number.ONE);
        }
    }
    
    public T[] getArray() {
        return array;
    }
    
    @Override
    public void operator_set(final Number index, final T value) {
        rthis.set(index, value);
    }
    
    @Override
    public T remove(final Number index) {
        rangeCheck(index);
        // Read through rthis before the shift, so an outer List's operator_get supplies the
        // returned value.
        final T oldValue = rthis.operator_get(index);
        final int isize = size.$int_val();
        final int iindex = index.$int_val();
        // Size 4 and remove at 1 move slots 2 and 3 down by one; removing the last element moves
        // nothing.
        final int numMoved = isize - iindex - 1;
        if (numMoved > 0) {
            System.arraycopy(array, iindex + 1, array, iindex, numMoved);
        }
        // Keeps every slot from size onward null.
        array[isize - 1] = null;
        size = size.sub(Number.ONE);
        return oldValue;
    }
    
    @Override
    public Boolean removeAll(final T elem) {
        // Reports whether the first pass found a match; each later pass searches again from the
        // start until none is left.
        Boolean found = removeFirst(elem);
        while (removeFirst(elem))
            ;
        return found;
    }
    
    @Override
    public TJIterator<T> iterator() {
        return new TJIterator<T>() {
            private Number pos = Number.ZERO;
            
            @Override
            public T next() {
                try {
                    // Reading through rthis.get turns an out-of-range position into
                    // IllegalStateException.
                    final T tmp = rthis.get(pos);
                    pos = pos.add(Number.ONE);
                    return tmp;
                } catch (IndexOutOfBoundsException ex) {
                    throw new IllegalStateException("no such element");
                }
            }
            
            @Override
            public Boolean hasNext() {
                // The size is asked for on each call, so removals made during iteration are seen.
                return pos.compareTo(rthis.size()) < 0;
            }
            
            @Override
            public void remove() {
                if (pos.equals(Number.ZERO)) {
                    throw new IllegalStateException("no such element");
                }
                // Steps back onto the element last returned and removes it, so the following next
                // yields the element after it.
                pos = pos.sub(Number.ONE);
                rthis.remove(pos);
            }
        };
    }
    
    @Override
    public int hashCode() {
        // TJObject.hashCode calls rthis.tjHashCode, so this int comes from the element contents.
        return rsuper.hashCode();
    }
    
    @Override
    public T get(final Number index) throws IndexOutOfBoundsException {
        rangeCheck(index);
        return array[index.$int_val()];
    }
    
    private boolean removeFirst(final T elem) {
        final Number index = rthis.indexOf(elem);
        if (index.isNegative()) { return false; }
        rthis.remove(index);
        return true;
    }
    
    @Override
    public Number indexOf(final T obj) {
        // Matches by reference first, which also finds a null obj, then through TJObjects.equals
        // for non-null elements; M_ONE means absent.
        int index = 0;
        final TJIterator<?> it = rthis.iterator();
        while (it.hasNext()) {
            Object next = it.next();
            if (next == obj) {
                return Number.$valueOf(index);
            } else if (next != null && TJObjects.equals(next, obj)) {
                return Number.$valueOf(index);
            }
            ++index;
        }
        return Number.M_ONE;
    }
    
    @Override
    public void add(final T value) {
        // Setting at index size appends, growing the array when it is full.
        rthis.set(size, value);
    }
    
    @Override
    public List<T> subList(final Number fromIndex) {
        return rthis.subList(fromIndex, size);
    }
    
    @Override
    public List<T> subList(final Number fromIndex, final Number endIndex) {
        int from = fromIndex.$int_val(), end = endIndex.$int_val(), size = this.size
															.$int_val();
        // An empty range at the very end is allowed even though rangeCheck rejects index size; the
        // result gets the default capacity.
        if (from == size && end == size) {
            return new ListImpl<T>(null);
        } else {
            rangeCheck(fromIndex);
            // endIndex is exclusive, so end - 1 is checked. Size 5 and (2, 4) copy elements 2 and
            // 3 into a new array not shared with this list.
            if (!endIndex.equals(fromIndex)) rangeCheck(endIndex.sub(Number.ONE));
            return new ListImpl<>(null, Arrays.copyOfRange(array, from, end),
                                  false);
        }
    }
    
    @Override
    public void set(final Number index, final T value)
            throws IndexOutOfBoundsException {
        if (index.isNegative() || !index.isInteger()) {
            throw new IndexOutOfBoundsException(
                                            "List index out of bounds: " + index);
        }
        
        // size grows, to index + 1, only when writing at or past the end.
        ensureCapacity(index);
        array[index.$int_val()] = value;
        if (index.compareTo(size) >= 0) size = index.add(Number.ONE);
    }
    
    @Override
    public Boolean isEmpty() {
        return size.equals(Number.ZERO);
    }
    
    @Override
    public void clear() {
        size = Number.ZERO;
        Arrays.fill(array, null);
    }
    
    public ListImpl(final List<T> returnEq) {
        this(returnEq, DEFAULT_CAPACITY);
    }
    
    public ListImpl(final List<T> returnEq, T... values) {
        // Copies values so that later writes to the caller's array do not reach the list.
        this(returnEq, values, true);
    }
    
    public ListImpl(final List<T> returnEq, final T head,
                    final List<? extends T> tail) {
        // Capacity of tail's size plus one makes room for head and all of tail before any add.
        this(returnEq, tail.size().add(Number.ONE));
        rthis.add(head);
        rthis.addAll(tail);
    }
    
    public ListImpl(final List<T> returnEq, final List<? extends T>... lists) {
        this(returnEq, size(lists));
        for (List<? extends T> lst : lists) {
            rthis.addAll(lst);
        }
    }
    
    @SuppressWarnings("unchecked")
    private ListImpl(final List<T> returnEq, final Number initialCapacity) {
        // A negative or fractional capacity raises Error, not an exception.
        if (!initialCapacity.isInteger() || initialCapacity.isNegative()) {
            throw new Error("Dimension value of the array must be an integer "
					+ "greater than or equal to 0");
        }
        array = (T[]) new Object[initialCapacity.$int_val()];
        if (returnEq != null) {
            rthis = returnEq;
        } else {
            rthis = this;
        }
        // Built after rthis is set so identity, hashing and equality refer to rthis.
        rsuper = new TJObject(rthis);
    }
    
    @SuppressWarnings("unchecked")
    private ListImpl(final List<T> returnEq, final T[] data,
                     final boolean copy) {
        // data is always an array, so a component type that is itself an array means a nested
        // array, which is rejected.
        if (data.getClass().getComponentType() != null
				&& data.getClass().getComponentType().isArray()) {
            throw new Error("Can only create dortetia lists "
					+ "from 1D java arrays");
        }
        if (copy) {
            array = (T[]) new Object[data.length];
            System.arraycopy(data, 0, array, 0, data.length);
        } else {
            // Shares the given array; subList and clone pass fresh copies here.
            array = data;
        }
        size = Number.$valueOf(data.length);
        if (returnEq != null) {
            rthis = returnEq;
        } else {
            rthis = this;
        }
        rsuper = new TJObject(rthis);
    }
    
    @Override
    public T operator_get(Number index) {
        return rthis.get(index);
    }
    
    @Override
    public Boolean contains(T elem) {
        // indexOf gives M_ONE when absent, so any non-negative result means found.
        return rthis.indexOf(elem).compareTo(Number.ZERO) >= 0;
    }
    
    private static Number size(final List<?>... lsts) {
        Number size = Number.ZERO;
        for (final List<?> lst : lsts) {
            size = size.add(lst.size());
        }
        return size;
    }
    
    @Override
    public Number size() {
        return size;
    }
    
    private void rangeCheck(final Number index) {
        // Valid indices are integers from 0 to size - 1.
        if (index.isNegative() || !index.isInteger()
                                || index.compareTo(size) >= 0) {
            throw new IndexOutOfBoundsException(
                                            "List index out of bounds: " + index);
        }
    }
    
    @Override
    public Number tjHashCode() {
        // Starts at 7 and multiplies by each element's hash plus 3, wrapping on int overflow; a
        // null counts as hash 0 and multiplies by 3. One element with hash 2 gives 7 * 5 = 35.
        int hashCode = 7;
        TJIterator<?> it = rthis.iterator();
        while (it.hasNext()) {
            hashCode *= Objects.hashCode(it.next()) + 3;
        }
        return Number.$valueOf(hashCode);
    }
    
    @Override
    public void addAll(final TJIterable<? extends T> vals) {
        TJIterator<? extends T> it = vals.iterator();
        while (it.hasNext()) {
            // Each value goes through rthis.add, so an outer List's add is used.
            rthis.add(it.next());
        }
    }
    
    @Override
    public Boolean operator_eq(Object obj) {
        if (obj instanceof List) {
            List<?> list = (List<?>) obj;
            // Equal sizes let the loop advance both iterators together without running either past
            // its end.
            if (list.size().equals(rthis.size())) {
                TJIterator<?> ita = list.iterator();
                TJIterator<?> itb = rthis.iterator();
                
                while (itb.hasNext()) {
                    Object otherElem = ita.next(), ownElem = itb.next();
                    // null matches only null; otherwise the other list's element decides through
                    // Java equals, so [1, null] equals [1, null] but not [1, 2].
                    if (otherElem == null || ownElem == null) {
                        if (otherElem != ownElem) {
                            return false;
                        }
                    } else if (!otherElem.equals(ownElem)) {
                        return false;
                    }
                }
                
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }
    
    @Override
    public boolean equals(final Object obj) {
        // TJObject.equals is true if rthis.operator_eq accepts obj, or if obj is a TJObject whose
        // operator_eq accepts rthis.
        return rsuper.equals(obj);
    }
    
    @Override
    public List<T> clone() {
        // Copies only the first size slots, so the clone's capacity equals its size and it is its
        // own rthis.
        return new ListImpl<>(null, Arrays.copyOf(array, size.$int_val()),
                              false);
    }
    
    @Override
    public String toString() {
        StringBuilder buf = new StringBuilder();
        TJIterator<?> it = rthis.iterator();
        buf.append('[');
        if (it.hasNext())
            buf.append((String.valueOf(it.next())));
        while (it.hasNext()) {
            buf.append(", ").append((String.valueOf(it.next())));
        }
        buf.append(']');
        return buf.toString();
    }
    
    private void ensureCapacity(final Number nindex) {
        int index = nindex.$int_val();
        if (index >= array.length) {
            // grow the array
            int newSize;
            // Triples arrays up to 1024 slots and doubles larger ones, then takes index + 1 if
            // still short: length 16 and index 16 give 48, index 100 gives 101, and a length-0
            // array becomes index + 1.
            if (array.length <= 1024) {
                newSize = array.length * 3;
            } else {
                newSize = array.length * 2;
            }
            if (index >= newSize) {
                newSize = index + 1;
            }
            @SuppressWarnings("unchecked")
            T[] newArray = (T[]) new Object[newSize];
            System.arraycopy(array, 0, newArray, 0, array.length);
            array = newArray;
        }
    }
}
