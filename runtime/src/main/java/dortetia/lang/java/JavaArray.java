/*
 * Abstract base for dortetia wrappers over Java arrays. Subclasses supply get and set by int
 * index, the backing array, and its class, leaf type and rank. This class adds access by Number
 * index, which goes through $int_val, along with operator aliases for indexing, the length of the
 * outermost dimension, and an iterator. Every access here goes through the subclass get and set,
 * so nested levels come back in whatever form the subclass gives them.
 */
package dortetia.lang.java;

import java.lang.reflect.Array;

import dortetia.lang.Number;
import dortetia.lang.TJIterable;
import dortetia.lang.TJIterator;
import dortetia.lang.TJObject;
import dortetia.util.TJType;
import dortetia.util.tjattribute.DorteTiaAttribute;

@TJType(accessType = DorteTiaAttribute.AccessType.Hidden)
public abstract class JavaArray<T> extends TJObject implements TJIterable<T>
{
    public abstract T get(final int index);
    public abstract void set(final int index, final T val);
    public abstract Object getJavaArray();
    public abstract Class<?> getLeafElementType();

    public final T get(final Number index)
    {
        return this.get(index.$int_val());
    }

    public final void set(final Number index, final T value)
    {
        this.set(index.$int_val(), value);
    }

    public final T operator_get(final Number index) { return this.get(index); }
    public final T operator_get(final int index) { return this.get(index); }
    public final void operator_set(final Number index, final T val) { this.set(index, val); }
    public final void operator_set(final int index, final T val) { this.set(index, val); }
    /**
     * Counts only the outermost dimension. An int[3][4] gives 3.
     */
    public final int intLength() { return  java.lang.reflect.Array.getLength(this.getJavaArray()); }

    public abstract Class<?> getArrayClass();
    public abstract Number getDimension();

    public final Number length()
    {
        return Number.$valueOf(java.lang.reflect.Array.getLength(this.getJavaArray()));
    }

    @Override
    public final TJIterator<T> iterator()
    {
        return new TJIterator<T>()
        {
            // The length is read once when the iterator is made, which is enough because Java
            // arrays never change length.
            private final int len = JavaArray.this.intLength();
            private int current = 0;

            @Override
            public T next()
            {
                // Post-increment reads the current slot and then advances. Calling next after the
                // end makes the subclass's Array.get throw ArrayIndexOutOfBoundsException.
                final T result = JavaArray.this.get(this.current++);
                return result;
            }

            @Override
            public Boolean hasNext()
            {
                return (this.current < this.len);
            }

            @Override
            public void remove()
            {
                // Java arrays have a fixed length, so no element can be removed.
                throw new UnsupportedOperationException("Remove not supported.");
            }
        };
    }
}
