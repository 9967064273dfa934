package dortetia.lang;

import dortetia.util.TJType;
import dortetia.util.tjattribute.DorteTiaAttribute;

/**
 * Exhaustion is signalled by IllegalStateException, not NoSuchElementException as in
 * java.util.Iterator.
 */
@TJType(type = DorteTiaAttribute.Type.Interface)
public interface TJIterator<T> {
    /**
     * Yields the value of the next element in the loop
     */
    public T next() throws IllegalStateException;
    /**
     * Checks whether an additional value can be retrieved through calling
     * next().
     */
    public Boolean hasNext();
    /**
     * Eliminates the element yielded by the most recent successful call to
     * next.
     * 
     * @throws IllegalStateException if next was not called yet.
     */
    public void remove();
}
