/*
 * Wraps an immutable double for DorteTia code. Its operator_ methods for arithmetic and comparison
 * accept a Real or a Number on either side, and a Number operand is converted with $double_val.
 * Every operation returns a new Real. IEEE double rules apply throughout, so division by zero
 * gives infinity or NaN rather than an exception.
 */
package dortetia.util;

import dortetia.lang.Number;
import dortetia.lang.TJComparable;
import dortetia.lang.TJObject;
import dortetia.util.tjattribute.DorteTiaAttribute;

@TJType(accessType = DorteTiaAttribute.AccessType.Final)
public final class Real extends TJObject implements java.lang.Comparable<Real>, TJComparable<Real>
{
    private final double value;

    public Real(Number num)
    {
        value = num.$double_val();
    }
    
    private Real(double value)
    {
        this.value = value;
    }
    
    /**
     * Java's narrowing casts truncate toward zero: 2.9 gives 2, NaN gives 0, and values above the
     * int range give Integer.MAX_VALUE.
     */
    public int intValue()
    {
        return (int)value;
    }
    
    public long longValue()
    {
        return (long)value;
    }
    
    public float floatValue()
    {
        return (float)value;
    }
    
    public double doubleValue()
    {
        return value;
    }
    
    public Number toNumber()
    {
        return Number.$valueOf(value);
    }
    
    public Boolean isInfinite()
    {
        return Double.isInfinite(value);
    }
    
    public Boolean isNaN()
    {
        return Double.isNaN(value);
    }
    
    public Real abs()
    {
        return new Real(java.lang.Math.abs(value));
    }
    
    /**
     * Negative input gives NaN here and in log and log10, and an input of 0 gives negative
     * infinity in log.
     */
    public Real sqrt()
    {
        return new Real(java.lang.Math.sqrt(value));
    }
    
    public Real log()
    {
        return new Real(java.lang.Math.log(value));
    }
    
    public Real log10()
    {
        return new Real(java.lang.Math.log10(value));
    }

    @Override
    public int compareTo(Real o)
    {
        // NaN is neither less nor greater than anything, so it compares as 0 to every value and
        // the ordering is not total. -0.0 and 0.0 also compare as 0.
        if (value < o.value)
            return -1;
        else if (value > o.value)
            return 1;
        else
            return 0;
    }

    @Override
    public Number tjCompareTo(Real other)
    {
        return Number.$valueOf(compareTo(other));
    }

    @Override
    public Boolean operator_eq (Object other)
    {
        // Uses double ==, so a NaN Real is never equal to itself, while 0.0 and -0.0 are equal.
        return other instanceof Real && ((Real)other).value == value;
    }

    public static Real valueOf (double val)
    {
        return new Real(val);
    }

    /**
     * The float is widened exactly, so 0.1f becomes 0.10000000149011612, not 0.1.
     */
    public static Real valueOf (float val)
    {
        return new Real(val);
    }

    /**
     * Longs beyond 2^53 lose precision: 9007199254740993 becomes 9007199254740992.
     */
    public static Real valueOf (long val)
    {
        return new Real(val);
    }

    public static Real valueOf (int val)
    {
        return new Real(val);
    }

    public static Real valueOf (Number val)
    {
        return new Real(val);
    }

    public static Real operator_add(Real a, Real b)
    {
        return new Real(a.value + b.value);
    }

    public static Real operator_add(Number a, Real b)
    {
        return new Real(a.$double_val() + b.value);
    }

    public static Real operator_add(Real a, Number b)
    {
        return new Real(a.value + b.$double_val());
    }

    public Real pow(Real exp)
    {
        return new Real(java.lang.Math.pow(value, exp.value));
    }

    public Real pow(Number exp)
    {
        return new Real(java.lang.Math.pow(value, exp.$double_val()));
    }

    public static Real operator_mult(Real a, Real b)
    {
        return new Real(a.value * b.value);
    }

    public static Real operator_mult(Number a, Real b)
    {
        return new Real(a.$double_val() * b.value);
    }

    public static Real operator_mult(Real a, Number b)
    {
        return new Real(a.value * b.$double_val());
    }

    /**
     * Any comparison with NaN on either side gives false, in this and the other comparison
     * operators.
     */
    public static Boolean operator_less(Real a, Real b)
    {
        return a.value < b.value;
    }

    public static Boolean operator_less(Number a, Real b)
    {
        return a.$double_val() < b.value;
    }

    public static Boolean operator_less(Real a, Number b)
    {
        return a.value < b.$double_val();
    }

    public static Real operator_sub(Real a, Real b)
    {
        return new Real(a.value - b.value);
    }

    /**
     * Unary form that negates the value, so 0.0 becomes -0.0.
     */
    public static Real operator_sub(Real a)
    {
        return new Real(-a.value);
    }

    public static Real operator_sub(Number a, Real b)
    {
        return new Real(a.$double_val() - b.value);
    }

    public static Real operator_sub(Real a, Number b)
    {
        return new Real(a.value - b.$double_val());
    }

    public static Boolean operator_geq(Real a, Real b)
    {
        return a.value >= b.value;
    }

    public static Boolean operator_geq(Number a, Real b)
    {
        return a.$double_val() >= b.value;
    }

    public static Boolean operator_geq(Real a, Number b)
    {
        return a.value >= b.$double_val();
    }

    public static Boolean operator_leq(Real a, Real b)
    {
        return a.value <= b.value;
    }

    public static Boolean operator_leq(Number a, Real b)
    {
        return a.$double_val() <= b.value;
    }

    public static Boolean operator_leq(Real a, Number b)
    {
        return a.value <= b.$double_val();
    }

    public static Real operator_div(Real a, Real b)
    {
        return new Real(a.value / b.value);
    }

    public static Real operator_div(Number a, Real b)
    {
        return new Real(a.$double_val() / b.value);
    }

    public static Real operator_div(Real a, Number b)
    {
        return new Real(a.value / b.$double_val());
    }

    public static Boolean operator_greater(Real a, Real b)
    {
        return a.value > b.value;
    }

    public static Boolean operator_greater(Number a, Real b)
    {
        return a.$double_val() > b.value;
    }

    public static Boolean operator_greater(Real a, Number b)
    {
        return a.value > b.$double_val();
    }
}
