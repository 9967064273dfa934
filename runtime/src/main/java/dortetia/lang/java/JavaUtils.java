/*
 * Adapters between dortetia closures and iterators and their java.util counterparts, plus
 * comparison and big-number helpers. Each adapter keeps a reference to the object it is given and
 * forwards calls to it when they happen, so nothing is copied. The Iterable adapters in both
 * directions wrap one shared iterator, and the thread factories return threads that are not yet
 * started.
 */
package dortetia.lang.java;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.MathContext;
import java.util.Comparator;
import java.util.Iterator;

import dortetia.lang.Closure;
import dortetia.lang.Number;
import dortetia.lang.TJComparable;
import dortetia.lang.TJIterable;
import dortetia.lang.TJIterator;
import dortetia.util.TJSignature;
import dortetia.util.TJType;
import dortetia.util.tjattribute.DorteTiaAttribute;

/**
 * Adapters between dortetia closures and iterators and their java.util counterparts.
 */
@TJType(accessType = DorteTiaAttribute.AccessType.Final)
public final class JavaUtils
{
    public static <T> Iterable<T> toJavaIterable(final TJIterator<T> c) {
        // Every call to iterator() wraps the same TJIterator, so the Iterable is single-pass. A
        // second for-each loop sees only the elements the first one left.
        return new Iterable<T>() { public Iterator<T> iterator() { return toJavaIterator(c); } };
    }

    public static <T extends Comparable<? super T>> Number compare(final T a, final T b) {

        // Turns the int from compareTo into a Number, for example -1 into Number -1.
        return Number.$valueOf(a.compareTo(b));
    }

    public static <T extends TJComparable<? super T>> Number compare(final T a, final T b) {

        // tjCompareTo already yields a Number, so it is returned unchanged.
        return a.tjCompareTo(b);
    }

    @TJSignature("<T:Ljava/lang/Object;>(Ldortetia/lang/Closure<Ldortetia/lang/Number;TT;TT;>;)Ljava/util/Comparator<TT;>;")
    public static <T> Comparator<T> toJavaComparator(final Closure c)
    {
        // The closure is called with (a, b) and must return a Number. A different result type
        // throws ClassCastException inside the try, and it is wrapped like any other failure.
        return new Comparator<T>()
        {
            public int compare(final T a, final T b)
            {
                try
                {
                    return ((Number)c.execute(a, b)).$int_val();
                }
                catch (Throwable ex)
                {
                    // Comparator.compare cannot throw checked exceptions, so everything the
                    // closure throws, Errors included, is rethrown as a RuntimeException.
                    throw new RuntimeException(ex);
                }
            }
        };
    }

    public static <T> Iterator<T> toJavaIterator(final TJIterator<T> c)
    {
        return new Iterator<T>()
        {
            @Override
            public T next() { return c.next(); }
            @Override
            public boolean hasNext() { return c.hasNext(); }
            @Override
            public void remove() { c.remove(); }
        };
    }

    @TJSignature("(Ldortetia/lang/Closure<Ljava/lang/Void;>;Ljava/lang/String;)Ljava/lang/Thread;")
    public static Thread makeThread(final Closure c, final String name)
    {
        // The thread is returned unstarted, so the caller must call start(). The name is applied
        // through the Thread constructor.
        return new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    c.execute();
                }
                catch (final Throwable ex)
                {
                    final Thread current = Thread.currentThread();
                    // Anything the closure throws is passed to the thread's uncaught-exception
                    // handler. When none is set, that is the thread's group, so failures are
                    // reported rather than lost.
                    current.getUncaughtExceptionHandler().uncaughtException(current, ex);
                }
            }
        }, name);
    }

    @TJSignature("(Ldortetia/lang/Closure<Ljava/lang/Void;>;)Ljava/lang/Thread;")
    public static Thread makeThread(final Closure c)
    {
        // Same as the named overload, except that the JVM assigns the thread name.
        return new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    c.execute();
                }
                catch (final Throwable ex)
                {
                    final Thread current = Thread.currentThread();
                    current.getUncaughtExceptionHandler().uncaughtException(current, ex);
                }
            }
        });
    }

    @TJSignature("<T:Ljava/lang/Object;>(Ljava/util/Comparator<TT;>;)Ldortetia/lang/Closure<Ldortetia/lang/Number;TT;TT;>;")
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static <T> Closure toTJComparator(final Comparator<T> c)
    {
        return new Closure()
        {

            @Override
            public Object execute(final Object... params)
            {
                // Expects exactly two parameters. Fewer throws ArrayIndexOutOfBoundsException.
                // Because the casts are unchecked, a wrong argument type shows up only inside
                // c.compare.
                return Number.$valueOf(c.compare((T)params[0], (T)params[1]));
            }
        };
    }

    public static BigInteger toBigInteger(final Number value)
    {
        return value.$bigint_val();
    }

    public static BigDecimal toBigDecimal(final Number n, final Number precision)
    {
        // Rejects fractional or negative precision before the conversion to int, so 2.5 or -1 fail
        // here instead of being silently changed. A precision of 0 then means unlimited precision
        // in MathContext.
        if (!precision.isInteger() || precision.isNegative())
            throw new IllegalArgumentException("precision must be a non-negative integer");

        return n.$bigdec_val(new MathContext(precision.$int_val()));
    }

    private JavaUtils() {}

    /**
     * Like toJavaIterable, every iterator() call shares the one Iterator, so the result can be
     * iterated only once.
     */
    public static <T> TJIterable<T> toTJIterable(final Iterator<T> c)
    {
        return new TJIterable<T>()
        {
            @Override
            public TJIterator<T> iterator()
            {
                return toTJIterator(c);
            }
        };
    }

    public static <T> TJIterator<T> toTJIterator(final Iterator<T> c)
    {
        return new TJIterator<T>()
        {
            @Override
            public T next() { return c.next(); }
            @Override
            public Boolean hasNext() { return c.hasNext(); }
            @Override
            public void remove() { c.remove(); }
        };
    }
}
