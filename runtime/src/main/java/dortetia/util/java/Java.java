/*
 * Applies Java's arithmetic, comparison and widening operators through static method calls, with
 * overloads for primitives and their boxed wrappers. Boxed overloads unbox both arguments, apply
 * the operator and rebox the result. Comparisons return a boxed Boolean, and generic overloads
 * fall back to compareTo. No state is shared between calls, and the private constructor prevents
 * instantiation.
 */
package dortetia.util.java;

/**
 * Mimics 'literal' operations patterns of Java semantics
 * Its a hack really...
 *
 * This HACK helps give boxed types similar semantics to
 * Java literals
 */

@Deprecated
public final class Java {


	
	//addition overloads
	public static int add(int a, int b) {return a + b;}	
	/**
	 * Unboxing means a null argument throws NullPointerException; the int sum wraps on overflow,
	 * so Integer.MAX_VALUE + 1 yields Integer.MIN_VALUE.
	 */
	public static Integer add(Integer a, Integer b) {return a + b;}
	public static long add(long a, long b) {return a + b;}
	public static Long add(Long a, Long b) {return a + b;}
	public static float add(float a, float b){return a + b;}
	public static Float add(Float a, Float b){return a + b;}
	public static double add(double a, double b){return a + b;}
	public static Double add(Double a, Double b){return a + b;}
	//subtraction overloads
	public static Integer sub(Integer a, Integer b) {return a - b;}
	/**
	 * sub, mult and div have no int overload, so a call with two int arguments widens to this long
	 * version: sub(3, 1) returns the long 2.
	 */
	public static long sub(long a, long b) {return a - b;}
	public static Long sub(Long a, Long b) {return a - b;}
	public static float sub(float a, float b){return a - b;}
	public static Float sub(Float a, Float b){return a - b;}
	public static double sub(double a, double b){return a - b;}
	public static Double sub(Double a, Double b){return a - b;}
	//multiplication overloads
	public static Integer mult(Integer a, Integer b) {return a * b;}
	public static long mult(long a, long b) {return a * b;}
	public static Long mult(Long a, Long b) {return a * b;}
	public static float mult(float a, float b){return a * b;}
	public static Float mult(Float a, Float b){return a * b;}
	public static double mult(double a, double b){return a * b;}
	public static Double mult(Double a, Double b){return a * b;}
	//less than overloads
	public static Boolean lt(int a, int b){return a < b;}
	public static Boolean lt(long a, long b){return a < b;}
	public static Boolean lt(float a, float b){return a < b;}
	public static Boolean lt(double a, double b){return a < b;}
	public static Boolean lt(short a, short b){return a < b;}
	public static Boolean lt(byte a, byte b){return a < b;}
	/**
	 * Two Integer arguments resolve here rather than to the int overload, because matching the
	 * generic needs no unboxing; the result comes from compareTo.
	 */
	public static <T extends Comparable<? super T>> Boolean lt(T a, T b) {return a.compareTo(b) < 0;}
	//number conversions
	public static int s2i(short a) {return a;}
	/**
	 * Widening int to float can round: 16777217 becomes 16777216.0f, since a float keeps only 24
	 * significand bits.
	 */
	public static float i2f(int a) { return a; }
	public static float i2f(Integer a) { return a; }
	/**
	 * Every int fits exactly in a double, so this never rounds.
	 */
	public static double i2d(int a) { return a; }
	
	public static double i2d(Integer a) { return a; }
	/**
	 * Sign-extends, so the byte -1 becomes the int -1.
	 */
	public static int b2i(byte a) {return a;}
	//divide overloads	
	public static Integer div(Integer a, Integer b) {return a / b;}
	/**
	 * Integer division truncates toward zero (-7 / 2 is -3) and throws ArithmeticException on a
	 * zero divisor; the float and double overloads give infinity or NaN instead.
	 */
	public static long div(long a, long b) {return a / b;}
	public static Long div(Long a, Long b) {return a / b;}
	public static float div(float a, float b){return a / b;}
	public static Float div(Float a, Float b){return a / b;}
	public static double div(double a, double b){return a / b;}
	public static Double div(Double a, Double b){return a / b;}
	//equal overloads
	public static Boolean eq(int a, int b){return a == b;}
	public static Boolean eq(long a, long b){return a == b;}
	public static Boolean eq(float a, float b){return a == b;}
	/**
	 * Uses ==, so NaN never equals itself and 0.0 equals -0.0.
	 */
	public static Boolean eq(double a, double b){return a == b;}
	public static Boolean eq(short a, short b){return a == b;}
	public static Boolean eq(byte a, byte b){return a == b;}
	/**
	 * For boxed floating point this differs from ==: two boxed NaN values compare equal, and 0.0
	 * compares greater than -0.0.
	 */
	public static <T extends Comparable<? super T>> Boolean eq(T a, T b) {return a.compareTo(b) == 0;}
	//greater than overloads
	public static Boolean gt(int a, int b){return a > b;}
	public static Boolean gt(long a, long b){return a > b;}
	public static Boolean gt(float a, float b){return a > b;}
	public static Boolean gt(double a, double b){return a > b;}
	/**
	 * short and byte operands are promoted to int before comparing.
	 */
	public static Boolean gt(short a, short b){return a > b;}
	public static Boolean gt(byte a, byte b){return a > b;}
	public static <T extends Comparable<? super T>> Boolean gt(T a, T b) {return a.compareTo(b) > 0;}
	
	//less than equal overloads
	public static Boolean le(int a, int b){return a <= b;}
	public static Boolean le(long a, long b){return a <= b;}
	public static Boolean le(float a, float b){return a <= b;}
	public static Boolean le(double a, double b){return a <= b;}
	public static Boolean le(short a, short b){return a <= b;}
	public static Boolean le(byte a, byte b){return a <= b;}
	public static <T extends Comparable<? super T>> Boolean le(T a, T b) {return a.compareTo(b) <= 0;}

	//greater than equal overloads
	public static Boolean ge(int a, int b){return a >= b;}
	public static Boolean ge(long a, long b){return a >= b;}
	public static Boolean ge(float a, float b){return a >= b;}
	public static Boolean ge(double a, double b){return a >= b;}
	public static Boolean ge(short a, short b){return a >= b;}
	public static Boolean ge(byte a, byte b){return a >= b;}
	public static <T extends Comparable<? super T>> Boolean ge(T a, T b) {return a.compareTo(b) >= 0;}
	
	//end boolean operators

	
	private Java() { //static collection
	}


}
