/*
 * Static conversions between dortetia Number or Boolean values and Java primitive, boxed and
 * big-number types. Each to* method delegates to the matching $..._val accessor on Number. The
 * toNumber overloads go through Number.$valueOf, except the boolean ones, which map true to ONE
 * and false to ZERO. Overloads that take a boxed type unbox first, so a null argument throws
 * NullPointerException. The private constructor stops the class from being instantiated.
 */
package dortetia.lang.java;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.MathContext;

import dortetia.lang.Number;
import dortetia.util.TJType;
import dortetia.util.tjattribute.DorteTiaAttribute;

@TJType(accessType = DorteTiaAttribute.AccessType.Final)
public final class JavaPrimitives
{
    public static int toInt(final Number val)
    {
        return val.$int_val();
    }

    public static byte toByte(final Number val)
    {
        return val.$byte_val();
    }

    public static double toDouble(final Number val)
    {
        return val.$double_val();
    }

    public static boolean toBoolean(final Boolean val)
    {
        // With java.lang.Boolean, a null value throws NullPointerException when unboxed.
        return val.booleanValue();
    }

    public static long toLong(final Number val)
    {
        return val.$long_val();
    }

    public static float toFloat(final Number val)
    {
        return val.$float_val();
    }

    public static char toChar(final Number val)
    {
        return val.$char_val();
    }

    public static short toShort(final Number val)
    {
        return val.$short_val();
    }

    public static BigInteger toBigInteger(final Number val)
    {
        return val.$bigint_val();
    }

    public static BigDecimal toBigDecimal(final Number val, final Number precision)
    {
        // The precision becomes the digit count of a MathContext, where 0 means unlimited and a
        // negative value makes MathContext throw. Unlike JavaUtils.toBigDecimal, this version has
        // no check that the precision is a whole number before $int_val.
        return val.$bigdec_val(new MathContext(precision.$int_val()));
    }

    /**
     * Private so that only the static methods can be used.
     */
    private JavaPrimitives()
    {
    }

    public static Number toNumber(final int val)
    {
        return Number.$valueOf(val);
    }

    public static Number toNumber(final Integer val)
    {
        // Unboxing happens before the call, so a null Integer throws here rather than inside
        // Number.
        return Number.$valueOf(val.intValue());
    }

    public static Number toNumber(final long val)
    {
        return Number.$valueOf(val);
    }

    public static Number toNumber(final Long val)
    {
        return Number.$valueOf(val.longValue());
    }

    public static Number toNumber(final float val)
    {
        return Number.$valueOf(val);
    }

    public static Number toNumber(final Float val)
    {
        return Number.$valueOf(val.floatValue());
    }

    public static Number toNumber(final double val)
    {
        return Number.$valueOf(val);
    }

    public static Number toNumber(final Double val)
    {
        return Number.$valueOf(val.doubleValue());
    }

    public static Number toNumber(final short val)
    {
        return Number.$valueOf(val);
    }

    public static Number toNumber(final Short val)
    {
        return Number.$valueOf(val.shortValue());
    }

    public static Number toNumber(final char val)
    {
        return Number.$valueOf(val);
    }

    public static Number toNumber(final Character val)
    {
        return Number.$valueOf(val.charValue());
    }

    public static Number toNumber(final byte val)
    {
        return Number.$valueOf(val);
    }

    public static Number toNumber(final Byte val)
    {
        return Number.$valueOf(val.byteValue());
    }

    public static Number toNumber(final boolean val)
    {
        // Maps true to 1 and false to 0, following the usual numeric meaning of a boolean.
        return (val ? Number.ONE : Number.ZERO);
    }

    public static Number toNumber(final Boolean val)
    {
        // A null Boolean throws NullPointerException when booleanValue is called.
        return (val.booleanValue() ? Number.ONE : Number.ZERO);
    }

    public static Number toNumber(final BigInteger val)
    {
        return Number.$valueOf(val, BigInteger.ONE);
    }

    public static Number toNumber(final BigDecimal val)
    {
        return Number.$valueOf(val);
    }
}
