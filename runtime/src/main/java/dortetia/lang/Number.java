/*
 * Represents an exact rational value as a reduced numerator over a positive denominator, both
 * BigInteger, and supplies the arithmetic, comparison, bitwise, rounding, parsing and
 * primitive-conversion operations of the DorteTia runtime number type. Every constructor leaves
 * the value normalized: the two-BigInteger constructor moves the sign onto the numerator and
 * divides out the gcd, and the others either delegate to it, copy a normalized instance or set
 * 0/1. Because of this, equality, isInteger and the same-denominator fast paths can compare the
 * fields directly. Both fields are final, so operations return new instances or shared constants
 * and never change an existing one. The operator_ statics delegate to instance methods, the hidden
 * $ methods convert to and from Java primitives, and two static caches serve small integers and
 * parsed literals.
 */
package dortetia.lang;

import java.io.Serializable;
import java.lang.ref.Reference;
import java.lang.ref.SoftReference;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.MathContext;
import java.math.RoundingMode;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import dortetia.util.JavaNumberParser;
import dortetia.util.TJType;
import dortetia.util.tjattribute.DorteTiaAttribute;
import dortetia.util.tjattribute.DorteTiaAttribute.AccessType;

@TJType(accessType = DorteTiaAttribute.AccessType.Final)
public final class Number extends TJObject implements Serializable, Comparable<Number>, TJComparable<Number> {

  //default values
  public static final Number INT_MIN_VAL = new Number(BigInteger.valueOf(Integer.MIN_VALUE), BigInteger.ONE);
  /**
   * Shared instances that shortcuts in mult, div, signum, tjCompareTo and the $valueOf factories
   * return, so callers get the same object for these values rather than a fresh one.
   */
  public static final Number ZERO = new Number(0, 1);
  public static final Number ONE = new Number(1, 1);
  public static final Number M_ONE = new Number(-1, 1);
  public static final Number BYTE_MAX_VAL = new Number(BigInteger.valueOf(Byte.MAX_VALUE), BigInteger.ONE);
  public static final Number BYTE_MIN_VAL = new Number(BigInteger.valueOf(Byte.MIN_VALUE), BigInteger.ONE);
  public static final Number SHORT_MAX_VAL = new Number(BigInteger.valueOf(Short.MAX_VALUE), BigInteger.ONE);
  public static final Number SHORT_MIN_VAL = new Number(BigInteger.valueOf(Short.MIN_VALUE), BigInteger.ONE);
  public static final Number INT_MAX_VAL = new Number(BigInteger.valueOf(Integer.MAX_VALUE), BigInteger.ONE);
  public static final Number LONG_MAX_VAL = new Number(BigInteger.valueOf(Long.MAX_VALUE), BigInteger.ONE);
  public static final Number LONG_MIN_VAL = new Number(BigInteger.valueOf(Long.MIN_VALUE), BigInteger.ONE);

  //miscellaneous
  private static final long serialVersionUID = 1l;
  /**
   * Lazily filled cache for integers from -256 to 255: non-negative values sit at their own index
   * and negative values at 256 to 511, as computed in $valueOf(int).
   */
  private static final Number[] intCache = new Number[512];
  /**
   * Maps literal strings to parsed values through soft references, so entries can be dropped under
   * memory pressure and parsed again on the next request.
   */
  private static final NumberCache literalCache = new NumberCache();
  private static final BigInteger TEN = BigInteger.valueOf(10);

  /**
   * Carries the sign of the value; it is zero only when the whole value is zero, in which case
   * denom is one.
   */
  private final BigInteger num;
  /**
   * Always positive and coprime with num after construction; it is exactly BigInteger.ONE for
   * every integer value.
   */
  private final BigInteger denom;

  /**
   * The identity and zero shortcuts return an existing instance. Otherwise the numerators and
   * denominators are multiplied and the constructor reduces the result, e.g. 2/3 * 3/4 gives 6/12,
   * stored as 1/2.
   */
  public Number mult( Number a ) {
    if( a.isOne() ) {
      return this;
    } else if( isOne() ) {
      return a;
    } else if( a.isZero() || isZero() ) {
      return ZERO;
    }
    return new Number(
            a.num.multiply( num ),
            a.denom.multiply( denom ) );
  }

  /**
   * Computes a remainder whose sign follows this value, not the divisor; a zero divisor throws
   * before any other check.
   */
  public Number mod( Number n ) throws ArithmeticException {
    if( n.intSignum() == 0 ) {
      throw new ArithmeticException( "divison by zero" );
    } else if( isInteger() && n.isInteger() ) {
      // BigInteger.remainder truncates toward zero, so -7 mod 3 gives -1 and 7 mod -3 gives 1.
      return new Number( num.remainder( n.num ), BigInteger.ONE );
    }
    Number a = this;
    final int sign = a.intSignum();
    Number b = n;
    if( sign < 0 ) {
      a = a.abs();
    }
    if( b.intSignum() < 0 ) {
      b = b.abs();
    }
    //subtract until the remainder is smaller than the divisor
    while( a.compareTo( b ) >= 0 ) {
      a = a.sub( b );
    }
    return sign < 0 ? a.negate() : a;
  }

  /**
   * Because both denominators are positive, cross-multiplying keeps the order: for 1/2 against
   * 1/3, 1*3 = 3 exceeds 2*1 = 2, so the result is positive.
   */
  @Override
  public int compareTo( Number n ) {
    final int cmp;
    // Equal denominators let the numerators be compared without multiplying.
    if( denom.equals( n.denom ) ) {
      cmp = num.compareTo( n.num );
    }
    else{
      BigInteger a = num.multiply( n.denom );
      BigInteger b = denom.multiply( n.num );
      cmp = a.compareTo( b );
    }
    return cmp;
  }

  public static Boolean operator_greater( Number a, Number b ) {
    return a.compareTo( b ) > 0;
  }

  public static Number operator_add( Number a, Number b ) {
    return a.add( b );
  }

  /**
   * Multiplies by the reciprocal; when the divisor is negative the product denominator is
   * negative, and the constructor moves that sign onto the numerator.
   */
  public Number div( Number a ) throws ArithmeticException {
    if( a.isZero() ) {
      throw new ArithmeticException( "divison by zero" );
    } else if( a.isOne() ) {
      return this;
    } else if( isOne() ) {
      // One divided by a is the reciprocal of a; a is known to be nonzero here.
      return a.invert();
    } else if( isZero() ) {
      return ZERO;
    }
    return new Number(
            num.multiply( a.denom ),
            denom.multiply( a.num ) );
  }

  /**
   * Shifts this left by the specified bit count if this is an integer.
   *
   * @param bitCount a positive integer
   * @return the result of this &lt;&lt; bitCount
   * @throws ArithmeticException if this or bitCount are rationals or bitCount
   *                             is negative.
   */
  public Number shiftLeft( Number bitCount ) {
    if( !isInteger() || !bitCount.isInteger() ) {
      throw new ArithmeticException( "shiftLeft can only operate on integers" );
    } else if( bitCount.intSignum() < 0 ) {
      throw new ArithmeticException( "shiftLeft expects a positive bit count" );
    }
    // The bit count goes through $int_val, so a count beyond the int range throws
    // ArithmeticException.
    return new Number( num.shiftLeft( bitCount.$int_val() ), BigInteger.ONE );
  }

  public Boolean isInteger() {
    // Relies on the constructor's reduction: 4/2 is stored as 2/1, so it counts as an integer.
    return denom.equals( BigInteger.ONE );
  }

  public String toFractionString() {
    if( isInteger() ) {
      return num.toString();
    }
    // Prints the reduced form, e.g. 2/4 prints as 1/2 and -3/6 as -1/2.
    return num + "/" + denom;
  }

  @TJType( accessType = AccessType.Hidden )
  public BigInteger $denom() {
    return denom;
  }

  @TJType( accessType = AccessType.Hidden )
  public float $float_val() {
    BigDecimal a = new BigDecimal( num );
    BigDecimal b = new BigDecimal( denom );
    // Divides to seven significant digits (DECIMAL32) before narrowing to float, so values like
    // 1/3 are rounded first.
    return a.divide( b, MathContext.DECIMAL32 ).floatValue();
  }

  public static Number parseInteger( String str ) throws NumberFormatException {
    // Delegates with a radix of ten.
    return parseInteger( str, Number.$valueOf( 10 ) );
  }

  public static Number parseInteger( String str, Number radix ) throws NumberFormatException {
    if( str == null || radix == null ) {
      // When both arguments are null the message names radix.
      throw new NullPointerException( radix == null ? "radix" : "number" );
    }
    try {
      // The radix goes through $int_val, so a non-integer radix is truncated and an out-of-range
      // one throws ArithmeticException.
      return new Number( new BigInteger( str, radix.$int_val() ), BigInteger.ONE );
    }
    catch( NumberFormatException ex ) {
      // Rethrows with the input string and an " (integer)" suffix as the message.
      throw new NumberFormatException( str + " (integer)" );
    }
  }

  /**
   * Adds this and a
   *
   * @param a the number to add
   * @return the result of this + a
   */
  public Number add( Number a ) {
    final boolean azero = a.isZero();
    if( azero || isZero() ) {
      // Adding zero returns the other operand unchanged, without allocating.
      return azero ? this : a;
    } else if( a.denom.equals( denom ) ) {
      // Equal denominators only need the numerators summed; the constructor still reduces, e.g.
      // 1/4 + 1/4 gives 2/4, stored as 1/2.
      return new Number( num.add( a.num ), denom );
    }
    // Cross-multiplies to the product of the denominators: for this = 1/2 and a = 1/3, a_num = 2,
    // a_denom = 6 and b_num = 3, giving 5/6.
    BigInteger a_num = a.num.multiply( denom );
    BigInteger a_denom = a.denom.multiply( denom );
    BigInteger b_num = num.multiply( a.denom );
    return new Number( a_num.add( b_num ), a_denom );
  }

  public Number signum() {
    final int signum = intSignum();
    switch( signum ) {
      case 1:
        return ONE;
      case 0:
        return ZERO;
      case -1:
        return Number.M_ONE;
      default:
        throw new AssertionError( "signum out of bounds: " + signum );
    }
  }

  private boolean isOne() {
    return num.equals( BigInteger.ONE ) && denom.equals( BigInteger.ONE );
  }

  /**
   * Swaps numerator and denominator; for a negative value the constructor moves the sign back onto
   * the numerator, so -2/3 becomes -3/2.
   */
  public Number invert() throws ArithmeticException {
    if( isZero() ) {
      throw new ArithmeticException( "divison by zero" );
    }
    return new Number( denom, num );
  }

  private int intSignum() {
    // Since denom is always positive, this equals the sign of num.
    return num.signum() * denom.signum();
  }

  public Number ceil() {
    // divideAndRemainder truncates toward zero, so a non-integer negative value already has its
    // ceiling as quotient, while a positive one needs one added.
    BigInteger[] dar = num.divideAndRemainder( denom );
    BigInteger integer = dar[ 0 ];
    BigInteger remainder = dar[ 1 ];
    if( remainder.signum() == 0 ) {
      return this;
    }
    switch( intSignum() ) {
      case -1:
        // E.g. -7/2 gives quotient -3 and remainder -1, and -3 is the ceiling.
        return new Number( integer, BigInteger.ONE );
      case 0:
        return ZERO;
      default:
        // E.g. 7/2 gives quotient 3, and the ceiling is 4.
        return new Number( integer.add( BigInteger.ONE ), BigInteger.ONE );
    }
  }

  public Number( Number a ) {
    // Shares the immutable BigIntegers of a, whose values are already normalized.
    num = a.num;
    denom = a.denom;
  }

  public Number() {
    num = BigInteger.ZERO;
    denom = BigInteger.ONE;
  }

  public Number( BigInteger integer ) {
    this( integer, BigInteger.ONE );
  }

  public Number( BigInteger num, BigInteger denom ) throws ArithmeticException {
    if( num == null || denom == null ) {
      throw new NullPointerException( num == null ? "num" : "denom" );
    }
    // A zero denominator is rejected before any normalization.
    if( denom.signum() == 0 ) {
      throw new ArithmeticException( "divison by zero" );
    }
    // Moves the sign to the numerator so denom is positive for every instance.
    if( denom.signum() < 0 ) {
      num = num.negate();
      denom = denom.abs();
    }
    // A denominator of one needs no reduction; it is replaced by the BigInteger.ONE constant.
    if( denom.equals( BigInteger.ONE ) ) {
      this.num = num;
      this.denom = BigInteger.ONE;
    }
    else{
      // gcd is non-negative, so the signs stay as set above: 6/-4 becomes -6/4, then divides by 2
      // into -3/2, and 0/5 reduces to 0/1 because gcd(0, 5) is 5.
      BigInteger gcd = num.gcd( denom );
      this.num = num.divide( gcd );
      this.denom = denom.divide( gcd );
    }
  }

  private Number( long num, long denom ) { this( BigInteger.valueOf( num ),
          BigInteger.valueOf( denom ) ); }

  private Number( int num, int denom ) { this( BigInteger.valueOf( num ),
          BigInteger.valueOf( denom ) ); }

  @Override
  public Number tjCompareTo( Number other ) {
    // Maps the comparison result to the shared constants -1, 0 and 1 as Numbers.
    int cmp = compareTo( other );
    switch( cmp ) {
      case -1:
        return Number.M_ONE;
      case 0:
        return Number.ZERO;
      case 1:
        return ONE;
      default:
        throw new AssertionError( "compare out of bounds: " + cmp );
    }
  }

  public static Number operator_sub( Number a ) {
    return a.negate();
  }

  public static Number operator_sub( Number a, Number b ) {
    return a.sub( b );
  }

  public Number denominator() {
    return new Number( denom, BigInteger.ONE );
  }

  public Number numerator() {
    return new Number( num, BigInteger.ONE );
  }

  public static Boolean operator_geq( Number a, Number b ) {
    return a.compareTo( b ) >= 0;
  }

  /**
   * Shifts this right by the specified bit count if this is an integer.
   *
   * @param bitCount a positive integer
   * @return the result of this &gt;&gt; bitCount
   * @throws ArithmeticException if this or bitCount are rationals or bitCount
   *                             is negative.
   */
  public Number shiftRight( Number bitCount ) {
    if( !isInteger() || !bitCount.isInteger() ) {
      throw new ArithmeticException( "shiftRight can only operate on integers" );
    } else if( bitCount.intSignum() < 0 ) {
      throw new ArithmeticException( "shiftRight expects a positive bit count" );
    }
    // BigInteger.shiftRight rounds toward negative infinity for negative values, so -5 shifted
    // right by 1 gives -3.
    return new Number( num.shiftRight( bitCount.$int_val() ), BigInteger.ONE );
  }

  /**
   * Parses a DorteTia number literal. A DorteTia number will resolve to either a
   * decimal, a rational or an integer.
   *
   * @param number a DorteTia number literal
   * @return A number instance for the passed number
   * @throws NullPointerException  if number is null
   * @throws NumberFormatException if number is not a legal DorteTia number literal
   * @see parseNumber
   */
  @TJType( accessType = AccessType.Hidden )
  public static Number parseTJNumber( String number ) throws NumberFormatException {
    if( number == null ) {
      throw new NullPointerException( "number" );
    }
    try {
      // A slash splits the literal into a rational; a slash at either end is rejected, and index
      // -1 means no slash is present.
      int index = number.indexOf( "/" );
      if( index == 0 || index == number.length() - 1 ) {
        throw new NumberFormatException( number );
      } else if( index > 0 ) {
        String num = number.substring( 0, index );
        String denom = number.substring( index + 1 );
        // Signs are stripped from both parts and combined, so -3/-4 yields a positive numerator
        // and +3/-4 a negative one.
        int sign = 1;
        if( num.startsWith( "-" ) ) {
          sign *= -1;
          num = num.substring( 1 );
        }
        else if( num.startsWith( "+" ) ) {
          num = num.substring( 1 );
        }
        if( denom.startsWith( "-" ) ) {
          sign *= -1;
          denom = denom.substring( 1 );
        }
        else if( denom.startsWith( "+" ) ) {
          denom = denom.substring( 1 );
        }
        // The combined sign is passed as a boolean that is true when positive, and the denominator
        // is always parsed as positive; a zero denominator throws ArithmeticException from the
        // constructor, which the catch below does not handle.
        return new Number( JavaNumberParser.parseBigInteger( num, sign == 1 ),
                JavaNumberParser.parseBigInteger( denom, true ) );
      }
      // Without a slash the sign is stripped here and passed separately to the parser.
      boolean sign = true;
      if( number.startsWith( "-" ) ) {
        sign = false;
        number = number.substring( 1 );
      }
      else if( number.startsWith( "+" ) ) {
        number = number.substring( 1 );
      }
      try {
        return new Number( JavaNumberParser.parseBigInteger( number, sign ), BigInteger.ONE );
      }
      catch( NumberFormatException ex ) {
        // Input the integer parser rejects is tried as a decimal with unlimited precision and then
        // turned into an exact fraction by parseBigDecimal.
        return parseBigDecimal( JavaNumberParser.parseBigFloat( number, sign, MathContext.UNLIMITED ) );
      }
    }
    catch( NumberFormatException ex ) {
      // Any parse failure is rethrown with the current string as the message, which has already
      // lost a stripped leading sign when no slash was present.
      throw new NumberFormatException( number );
    }
  }

  @Override
  public Boolean operator_eq( Object obj ) {
    if( obj instanceof Number ) {
      Number other = ( Number ) obj;
      // Field equality matches value equality only because every instance is reduced with a
      // positive denominator, so 2/4 and 1/2 are equal.
      return denom.equals( other.denom ) && num.equals( other.num );
    }
    return false;
  }

  public Number sub( Number a ) {
    final boolean azero = a.isZero();
    if( azero || isZero() ) {
      // Subtracting from zero returns the negation of a.
      return azero ? this : a.negate();
    }
    else if( a.denom.equals( denom ) ) {
      return new Number( num.subtract( a.num ), denom );
    }
    BigInteger a_num = a.num.multiply( denom );
    BigInteger a_denom = a.denom.multiply( denom );
    BigInteger b_num = num.multiply( a.denom );
    // Same cross-multiplication as add but subtracting a: for 1/2 - 1/3, b_num = 3 and a_num = 2,
    // giving 1/6.
    return new Number( b_num.subtract( a_num), a_denom );
  }

  @TJType( accessType = AccessType.Hidden )
  public boolean $boolean_val() {
    // Any nonzero value, including fractions such as 1/2, counts as true.
    return intSignum() != 0;
  }

  public static Number parseNumber( String str ) throws NumberFormatException {
    if( str == null ) {
      throw new NullPointerException( "number" );
    }
    try {
      // Lowercasing lets an upper-case exponent marker such as 1E5 reach the decimal branch.
      str = str.toLowerCase();
      if( str.contains( "/" ) ) {
        String[] split = str.split( "/" );
        // Rejects strings with more than one slash or an empty part after the slash, e.g. 1/2/3 or
        // 1/.
        if( split.length != 2 ) {
          throw new NumberFormatException( str );
        }
        // Each side is parsed recursively and may be a decimal, e.g. 1.5/3 gives 3/2 divided by 3,
        // which is 1/2; a zero right side throws ArithmeticException, which is not caught here.
        return parseNumber( split[ 0 ] ).div( parseNumber( split[ 1 ] ) );
      } else if( str.contains( "." ) || str.contains( "e" ) ) {
        return parseBigDecimal( new BigDecimal( str ) );
      }
      // Everything else must be a plain base-ten integer.
      return new Number( new BigInteger( str, 10 ), BigInteger.ONE );
    }
    catch( NumberFormatException ex ) {
      throw new NumberFormatException( str );
    }
  }

  @TJType( accessType = AccessType.Hidden )
  public short $short_val() {
    // Truncates toward zero before the range check, so 7/2 converts to 3 and -7/2 to -3.
    final BigInteger intval = denom.equals( BigInteger.ONE ) ? num : num.divide( denom );
    // bitLength excludes the sign bit, so values from -32768 to 32767 all have at most 15 bits and
    // fit.
    if( intval.bitLength() <= 15 ) { //because of shorts signed nature
      return intval.shortValue();
    }
    throw new ArithmeticException( "16-bit signed integer range exceeded (short)" );
  }

  @TJType( accessType = AccessType.Hidden )
  public double $double_val() {
    BigDecimal a = new BigDecimal( num );
    BigDecimal b = new BigDecimal( denom );
    // Divides to 16 significant digits (DECIMAL64) before narrowing to double.
    return a.divide( b, MathContext.DECIMAL64 ).doubleValue();
  }

  public Number toInteger() {
    if( isInteger() ) {
      return this;
    }
    // Truncates toward zero, e.g. -7/2 gives -3, unlike floor, which gives -4.
    return new Number( num.divide( denom ), BigInteger.ONE );
  }

  @TJType( accessType = AccessType.Hidden )
  public BigDecimal $bigdec_val( MathContext context ) {
    BigDecimal a = new BigDecimal( num );
    BigDecimal b = new BigDecimal( denom );
    // Throws ArithmeticException when the context has precision zero and the quotient does not
    // terminate, e.g. 1/3.
    return a.divide( b, context );
  }

  @TJType( accessType = AccessType.Hidden )
  public BigInteger $bigint_val() {
    return num.divide( denom );
  }

  public Number not() {
    if( isInteger() ) {
      // BigInteger.not gives -x - 1, so 5 becomes -6.
      return new Number( num.not(), BigInteger.ONE );
    }
    throw new ArithmeticException( "bitwise not can only operate on integers" );
  }

  public Number and( Number other ) {
    if( !isInteger() || !other.isInteger() ) {
      throw new ArithmeticException( "bitwise and can only operate on integers" );
    }
    return new Number( num.and( other.num ), BigInteger.ONE );
  }

  public Boolean divides( Number a ) throws ArithmeticException {
    // Tests whether a divided by this is whole, e.g. 3 divides 6 because 6/3 = 2; a zero receiver
    // throws from div.
    return a.div( this ).isInteger();
  }

  public Number pow( Number exponent ) {
    // Only integer exponents are accepted, and any exponent of zero returns ONE, even for a base
    // of zero.
    if( !exponent.isInteger() ) {
      throw new ArithmeticException( "pow expects an integer" );
    }
    BigInteger a = exponent.num.abs();
    if( a.equals( BigInteger.ZERO ) ) {
      return ONE;
    } else if( a.bitLength() > Integer.SIZE - 1 ) {
      throw new ArithmeticException( "pow is not implemented for exponents "
                                     + "whose absolute value is greater than 2^31" + " - 1" );
    }
    int pow = a.intValue();
    if( exponent.intSignum() >= 0 ) {
      return new Number( num.pow( pow ), denom.pow( pow ) );
    }
    // A negative exponent raises the reciprocal, e.g. (2/3)^-2 gives 9/4; a zero base here throws
    // division by zero from the constructor.
    return new Number( denom.pow( pow ), num.pow( pow ) );
  }

  private boolean isZero() {
    return num.signum() == 0;
  }

  public Number xor( Number other ) {
    if( !isInteger() || !other.isInteger() ) {
      throw new ArithmeticException( "bitwise xor can only operate on integers" );
    }
    return new Number( num.xor( other.num ), BigInteger.ONE );
  }

  public static Number operator_mult( Number a, Number b ) {
    return a.mult( b );
  }

  public Number floor() {
    BigInteger[] dar = num.divideAndRemainder( denom );
    BigInteger integer = dar[ 0 ];
    BigInteger remainder = dar[ 1 ];
    if( remainder.signum() == 0 ) {
      return this;
    }
    switch( intSignum() ) {
      case -1:
        // E.g. -7/2 truncates to -3 with a nonzero remainder, so the floor is -4.
        return new Number( integer.subtract( BigInteger.ONE ), BigInteger.ONE );
      case 0:
        return ZERO;
      default:
        return new Number( integer, BigInteger.ONE );
    }
  }

  public String toDecimalString() {
    // Uses 34 significant digits (DECIMAL128), e.g. 1/3 prints as
    // 0.3333333333333333333333333333333333.
    return toDecimalString( MathContext.DECIMAL128 );
  }

  /**
   * A precision of zero requests exact division, which throws for non-terminating values; a
   * negative precision makes MathContext throw IllegalArgumentException.
   */
  public String toDecimalString( Number precision ) { return toDecimalString( new MathContext( precision
          .$int_val() ) ); }

  public String toDecimalString( Number precision, RoundingMode rmode ) { return toDecimalString(
          new MathContext( precision.$int_val(), rmode ) ); }

  private String toDecimalString( MathContext context ) { return $bigdec_val( context ).toString(); }

  @TJType( accessType = AccessType.Hidden )
  public byte $byte_val() {
    final BigInteger intval = denom.equals( BigInteger.ONE ) ? num : num.divide( denom );
    // bitLength of at most 7 covers -128 to 127.
    if( intval.bitLength() <= 7 ) { //because of bytes signed nature
      return intval.byteValue();
    }
    throw new ArithmeticException( "8-bit signed integer range exceeded (byte)" );
  }

  public Boolean isNegative() {
    return intSignum() < 0;
  }

  public static Boolean operator_less( Number a, Number b ) {
    return a.compareTo( b ) < 0;
  }

  public String toEngineeringString() {
    // Defaults to seven significant digits (DECIMAL32).
    return toEngineeringString( MathContext.DECIMAL32 );
  }

  public String toEngineeringString( Number precison ) { return toEngineeringString(
          new MathContext( precison.$int_val() ) ); }

  public String toEngineeringString( Number precison, RoundingMode rmode ) { return toEngineeringString(
          new MathContext( precison.$int_val(), rmode ) ); }

  private String toEngineeringString( MathContext context ) { return $bigdec_val( context ).toEngineeringString(); }

  public Number or( Number other ) {
    if( !isInteger() || !other.isInteger() ) {
      throw new ArithmeticException( "bitwise or can only operate on integers" );
    }
    return new Number( num.or( other.num ), BigInteger.ONE );
  }

  @TJType( accessType = AccessType.Hidden )
  public char $char_val() {
    final BigInteger intval = denom.equals( BigInteger.ONE ) ? num : num.divide( denom );
    // Requires a non-negative value of at most 16 bits, i.e. 0 to 65535.
    if( intval.bitLength() <= 16 && intval.signum() >= 0 ) { //because of char unsigned 
      return ( char ) intval.intValue();
    }
    throw new ArithmeticException( "16-bit unsigned integer range exceeded (char)" );
  }

  private static Number parseBigDecimal( BigDecimal d ) {
    BigInteger num;
    BigInteger denom;
    // A non-negative scale becomes a power-of-ten denominator: 1.25 has unscaled value 125 and
    // scale 2, giving 125/100, reduced to 5/4.
    final int scale = d.scale();
    if( scale >= 0 ) {
      num = d.unscaledValue();
      if( scale == 0 ) {
        denom = BigInteger.ONE;
      } else {
        denom = TEN.pow( scale );
      }
    } else { //scale < 0, so move the decimal point to the right
      // A negative scale multiplies instead: 1.2E+3 has unscaled value 12 and scale -2, giving
      // 1200.
      num = d.unscaledValue().multiply( TEN.pow( -1 * scale ) );
      denom = BigInteger.ONE;
    }
    return new Number( num, denom );
  }

  @TJType( accessType = AccessType.Hidden )
  public BigInteger $num() {
    return num;
  }

  @TJType( accessType = AccessType.Hidden )
  public int $int_val() {
    // Truncates toward zero, then requires at most 31 bits, which is the full int range.
    final BigInteger intval = denom.equals( BigInteger.ONE ) ? num : num.divide( denom );
    if( intval.bitLength() <= 31 ) { //because of ints signed nature
      return intval.intValue();
    }
    throw new ArithmeticException( "32-bit signed integer range exceeded (int)" );
  }

  public Number abs() {
    if( intSignum() >= 0 ) {
      return this;
    }
    return negate();
  }

  public Number round() {
    BigDecimal a = new BigDecimal( num );
    BigDecimal b = new BigDecimal( denom );
    // Rounds to 16 significant digits, not to a whole number, and returns the exact fraction of
    // that decimal, e.g. 1/3 gives 3333333333333333/10^16.
    return parseBigDecimal( a.divide( b, MathContext.DECIMAL64 ) );
  }

  /**
   * Rounds this using the specified precision and the rounding mode half up.
   *
   * @param precision the precision used when rounding
   * @return the this rounded to precision
   * @throws ArithmeticException if precision is not an integer, is smaller
   *         than 1 or is greater than 2^31 - 1
   */
  public Number round( Number precision ) throws ArithmeticException {
    return round( precision, RoundingMode.HALF_UP );
  }

  /**
   * Rounds this using the specified precision and rounding mode.
   *
   * @param precision the precision used when rounding
   * @param mode      the rounding mode
   * @return the this rounded to precision
   * @throws ArithmeticException if precision is not an integer, is smaller
   *         than 1 or is greater than 2^31 - 1
   */
  public Number round( Number precision, RoundingMode mode ) throws ArithmeticException {
    // intSignum below 1 rejects zero and negative precisions.
    if( !precision.isInteger() || precision.intSignum() < 1 ) {
      throw new ArithmeticException( "precision must be an integer value greater than 0" );
    } else if( precision.num.bitLength() > Integer.SIZE - 1 ) {
      throw new ArithmeticException( "round does not support a precision greater than 2^31 - 1" );
    }
    BigDecimal a = new BigDecimal( num );
    BigDecimal b = new BigDecimal( denom );
    // E.g. 2/3 at precision 2 with HALF_UP gives 0.67, returned as 67/100.
    BigDecimal rounded = a.divide( b, new MathContext( precision.$int_val(), mode ) );
    return parseBigDecimal( rounded );
  }

  @Override
  public Number tjHashCode() {
    int hash = 7;
    // Equal values have equal fields after normalization, so they hash alike; the int result is
    // wrapped through $valueOf.
    hash = 37 * hash + Objects.hashCode( this.num );
    hash = 43 * hash + Objects.hashCode( this.denom );
    return Number.$valueOf( hash );
  }

  public Number negate() {
    // Zero is returned as is, since its negation equals itself.
    if( intSignum() == 0 ) {
      return this;
    }
    return new Number( num.negate(), denom );
  }

  public static Boolean operator_leq( Number a, Number b ) {
    return a.compareTo( b ) <= 0;
  }

  @Override
  public String toString() {
    // Non-integers print in decimal form rather than as a fraction.
    if( isInteger() ) {
      return num.toString();
    }
    return toDecimalString();
  }

  @TJType( accessType = AccessType.Hidden )
  public static Number $valueOf( boolean a ) { return a ? Number.ONE : Number.ZERO; }

  @TJType( accessType = AccessType.Hidden )
  public static Number $valueOf( long a ) {
    // Values in the cached range go through the int factory so they share its instances.
    if( a >= -256 && a <= 255 ) {
      return $valueOf( ( int ) a );
    }
    return new Number( a, 1l );
  }

  @TJType( accessType = AccessType.Hidden )
  public static Number $valueOf( int a ) {
    if( a >= -256 && a <= 255 ) {
      // E.g. 5 maps to 5, -1 to 256 and -256 to 511.
      final int index = a < 0 ? -a + 255 : a;
      // Entries are created on first request and reused afterwards.
      if( intCache[index] == null ) {
        intCache[index] = new Number( a, 1 );
      }
      return intCache[index];
    }
    return new Number( a, 1 );
  }

  @TJType( accessType = AccessType.Hidden )
  public static Number $valueOf( float a ) {
    if( a == 0f ) {
      return Number.ZERO;
    }
    if( a == 1f ) {
      return Number.ONE;
    }
    // BigDecimal keeps the exact binary value of the float, so 0.1f becomes a large power-of-ten
    // fraction rather than 1/10; NaN or infinity makes the BigDecimal constructor throw
    // NumberFormatException.
    return parseBigDecimal( new BigDecimal( a ) );
  }

  @TJType( accessType = AccessType.Hidden )
  public static Number $valueOf( double a ) {
    if( a == 0 ) {
      return Number.ZERO;
    }
    if( a == 1 ) {
      return Number.ONE;
    }
    return parseBigDecimal( new BigDecimal( a ) );
  }

  @TJType( accessType = AccessType.Hidden )
  public static Number $valueOf( int num, int denom ) {
    // A denominator of one goes through the integer factory and its cache.
    if( denom == 1 ) {
      return $valueOf( num );
    }
    return new Number( num, denom );
  }

  @TJType( accessType = AccessType.Hidden )
  public static Number $valueOf( long num, long denom ) {
    if( denom == 1 ) {
      return $valueOf( num );
    }
    return new Number( num, denom );
  }

  /**
   * Builds the quotient with div, so a zero denominator throws ArithmeticException.
   */
  @TJType( accessType = AccessType.Hidden )
  public static Number $valueOf( Number num, Number denom ) { return num.div( denom ); }

  @TJType( accessType = AccessType.Hidden )
  public static Number $valueOf( BigInteger num, BigInteger denom ) {
    return new Number( num, denom );
  }

  @TJType( accessType = AccessType.Hidden )
  public static Number $valueOf( String val ) {
    // Repeated literals are parsed once and then served from the cache while their soft reference
    // is still alive.
    return literalCache.get( val );
  }

  @TJType( accessType = AccessType.Hidden )
  public static Number $valueOf( BigDecimal val ) {
    // Zero takes a shortcut to the shared constant.
    if( val.signum() == 0 ) {
      return ZERO;
    }
    return Number.parseBigDecimal( val );
  }

  @TJType( accessType = AccessType.Hidden )
  public long $long_val() {
    final BigInteger intval = denom.equals( BigInteger.ONE ) ? num : num.divide( denom );
    // At most 63 bits covers the full long range.
    if( intval.bitLength() <= 63 ) { //because of longs signed nature
      return intval.longValue();
    }
    throw new ArithmeticException( "64-bit signed integer range exceeded (long)" );
  }

  /**
   * Returns a Number quotient when dividing a by b.
   *
   * @param a a Number as numerator
   * @param b a Number as denominator
   * @return a / b
   * @throws ArithmeticException if b is zero
   *
   */
  public static Number operator_div( Number a, Number b ) throws ArithmeticException {
    return a.div( b );
  }

  private static class NumberCache {

    /**
     * Each get and put is synchronized, but a lookup and the following store are not atomic, so
     * two threads can parse the same literal and the later put replaces the earlier one.
     */
    private final Map<String, Reference<Number>> cache = Collections.
            synchronizedMap( new HashMap<String, Reference<Number>>( 1024 ) );

    public Number get( String number ) {
      final Reference<Number> ref = cache.get( number );
      Number value;
      if( ref == null ) {
        // A parse failure propagates and nothing is stored for that string.
        value = parseTJNumber( number );
        cache.put( number, new SoftReference<>( value ) );
      }
      else{
        // A cleared soft reference yields null; the literal is then parsed again and a new
        // reference stored.
        value = ref.get();
        if( value == null ) {
          value = parseTJNumber( number );
          cache.put( number, new SoftReference<>( value ) );
        }
      }
      return value;
    }
  }
}
