package dortetia.util;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.MathContext;

/**
 * Utility class for parsing Java numbers according to the Java language.
 *
 */
public class JavaNumberParser
{
	/**
	 * Convert string to a decimal (unless explicitly a hex, binary or octal) BigInteger.
	 * @param str The string
	 * @param sign Is it plus or not?
	 * @return The BigInteger.
	 * @throws NumberFormatException
	 */
	public static BigInteger parseBigInteger(String str, boolean sign) throws NumberFormatException {
		// Underscores and case are normalised first, so "0X_FF" parses like "0xff".
		str = str.replace("_", "").toLowerCase();
	
		
		if (str.startsWith("0x"))
			if (sign)
				return new BigInteger(str.substring(2), 16);
			else
				return new BigInteger("-" + str.substring(2), 16);
			
		if (str.startsWith("0b"))
			if (sign)
				return new BigInteger(str.substring(2), 2);
			else
				return new BigInteger("-" + str.substring(2), 2);
		
		// starts with 0, but more than one digit (won't get here if equal 1)
		if (str.startsWith("0") && str.length() > 1) 
			if (sign)
				return new BigInteger(str.substring(1), 8);
			else
				return new BigInteger("-" + str.substring(1), 8);
		
		// The minus sign goes into the digit string instead of negating afterwards, so the most
		// negative value parses without overflowing the positive range.
		if (sign)
			return new BigInteger(str, 10);
		else
			return new BigInteger("-" + str, 10);
	}
	
	/**
	 * Convert string to a decimal (unless explicitly a hex, binary or octal) int.
	 * @param str The string
	 * @param sign Is it plus or not?
	 * @return The int.
	 * @throws NumberFormatException
	 */
	public static int parseIntegerLiteral(String str, boolean sign) throws NumberFormatException {
		str = str.replace("_", "").toLowerCase();
	
		
		// Hex and binary prefixes are checked before the octal rule, since both also start with
		// "0".
		if (str.startsWith("0x"))
			if (sign)
				return Integer.parseUnsignedInt(str.substring(2), 16);
			else
				return -Integer.parseUnsignedInt(str.substring(2), 16);
			
		if (str.startsWith("0b"))
			if (sign)
				return Integer.parseUnsignedInt(str.substring(2), 2);
			else
				return -Integer.parseUnsignedInt(str.substring(2), 2);
		
		// starts with 0, but more than one digit (won't get here if equal 1)
		if (str.startsWith("0") && str.length() > 1) 
			if (sign)
				return Integer.parseUnsignedInt(str.substring(1), 8);
			else
				return -Integer.parseUnsignedInt(str.substring(1), 8);
		
		// A lone "0" lands here as decimal. A leading zero followed by 8 or 9 fails above as
		// invalid octal with NumberFormatException.
		if (sign)
			return Integer.parseInt(str, 10);
		else
			return Integer.parseInt("-" + str, 10);
	}

	/**
	 * Convert string to a decimal (unless explicitly a hex, binary or octal) long,
	 * optionally ending with 'l'.
	 * @param str The string
	 * @param sign Is it plus or not?
	 * @return The long.
	 * @throws NumberFormatException
	 */
	public static long parseLongLiteral(String str, boolean sign) throws NumberFormatException {
		str = str.replace("_", "").toLowerCase();
		// The suffix is stripped after lowercasing, so both "L" and "l" are removed.
		if (str.endsWith("l"))
			str = str.substring(0, str.length() - 1);
				
		if (str.startsWith("0x"))
			if (sign)
				return Long.parseUnsignedLong(str.substring(2), 16);
			else
				return -Long.parseUnsignedLong(str.substring(2), 16);
			
		if (str.startsWith("0b"))
			if (sign)
				return Long.parseUnsignedLong(str.substring(2), 2);
			else
				return -Long.parseUnsignedLong(str.substring(2), 2);
		
		// starts with 0, but more than one digit (won't get here if equal 1)
		if (str.startsWith("0") && str.length() > 1)
			if (sign)
				return Long.parseUnsignedLong(str.substring(1), 8);
			else
				return -Long.parseUnsignedLong(str.substring(1), 8);
		
		if (sign)
			return Long.parseLong(str, 10);
		else
			return Long.parseLong("-" + str, 10);
	}
	
	/**
	 * Parse float literal according to Java specification, optionally ending with 'f'.
	 * @param str The string to parse
	 * @param sign Is it plus or not?
	 * @return The float
	 * @throws NumberFormatException If the string is malformed
	 */
	public static float parseFloatLiteral(String str, boolean sign) throws NumberFormatException {
		str = str.replace("_", "").toLowerCase();
		// Lowercasing first also normalises exponent markers, e.g. "1E3F" becomes "1e3".
		if (str.endsWith("f"))
			str = str.substring(0, str.length() - 1);
		if (!sign)
			str = "-" + str;
		
		return Float.parseFloat(str);
	}
	
	/**
	 * Parse double literal according to Java specification, optionally ending with 'd'.
	 * @param str The string to parse
	 * @param sign Is it plus or not?
	 * @return The double
	 * @throws NumberFormatException If the string is malformed
	 */
	public static double parseDoubleLiteral(String str, boolean sign) throws NumberFormatException {
		str = str.replace("_", "").toLowerCase();
		if (str.endsWith("d"))
			str = str.substring(0, str.length() - 1);
		if (!sign)
			str = "-" + str;
		
		return Double.parseDouble(str);
	}
	
	/**
	 * Parses a hexadecimal or decimal float literal according to the JLS,
	 * using an unlimited MathContext.
	 * @param str The string
	 * @param sign Is it positive?
	 * @return The BigDecimal corresponding to the literal.
	 */
	public static BigDecimal parseBigFloat(String str, boolean sign) {
		return parseBigFloat(str, sign, MathContext.UNLIMITED);
	}
	
	/**
	 * Parses a hexadecimal or decimal float literal according to the JLS.
	 * Be careful about the precision of your MathContext; if set too low, the
	 * last digits will lost because this cannot be controlled afterwards.
	 * @param str The string
	 * @param sign Is it positive?
	 * @param c The MathContext that specifies the mantissa and rounding.
	 * @return The BigDecimal corresponding to the literal.
	 */
	public static BigDecimal parseBigFloat(String str, boolean sign, MathContext c) {
		// remove suffix and _, if it exists
		str = str.replace("_", "");
		char[] chars = str.toCharArray();
		int len;
		// An empty string has no last character and throws ArrayIndexOutOfBoundsException here,
		// not NumberFormatException.
		switch (chars[chars.length - 1]) { // leave out a trailing type suffix
			case 'f':
			case 'F':
			case 'd':
			case 'D':
				len = chars.length - 1;
				break;
			default:
				len = chars.length;
		}
		
		boolean hex = false;
		// Guarantees chars[1] exists before the prefix check.
		if (len > 2) { // if the float is at least 3 chars long, check for Hex prefix. Smaller floats may not start with a Hex prefix.
			switch (chars[0]) {
				case ('0') : 
					switch (chars[1]) {
						case ('x') :
						case ('X') : /* hex */
							hex = true;
							break;
					}
					break;
			}
		}
		
		// start with no decimal separator, no mantissa delimeter
		int period = -1, exp = -1;
		int i, hexScale = 0;
		
		// only for hex: scan the char array for dot and 'p' delimeters 
		if (hex) {
			// Stops at the first 'p' so that exponent digits are never scanned for a dot.
			loop:
			for (i = 2; i < len; i++)
				switch (chars[i]) {
					case ('.') : 
						period = i;
						break;
					case ('P') :
					case ('p') :
						exp = i;
						break loop;
				}

			// Joins the digits before and after the dot into one hex integer, e.g. "0x1.8p1" gives
			// "18" = 24.
			StringBuilder buf = new StringBuilder(len);
			if (period > -1) {
				buf.append(chars, 2, period - 2);
			}
			
			if (exp > -1) {
				if (period > -1) {
					buf.append(chars, period + 1, exp - period - 1);
				} else {
					buf.append(chars, 2, exp - 2);
				}
				BigDecimal unscaled = new BigDecimal(new BigInteger(buf.toString(), 16), c);
				// The exponent may carry a sign, and only its magnitude is shifted, e.g. p1 gives
				// 2, and p-2 gives 1/4.
				int exponent = Integer.parseInt(str.substring(exp + 1, len));
				BigDecimal p = new BigDecimal(BigInteger.ONE.shiftLeft(Math.abs(exponent)), c);
				if (exponent < 0) p = BigDecimal.ONE.divide(p, c);
				
				if (period > -1)
					hexScale = exp - period - 1; // the number of digits after the hex dot
				
				// Each hex fraction digit is 4 bits. In the example, one digit gives 16, and 24 /
				// 16 * 2 = 3.
				BigDecimal scale = new BigDecimal(BigInteger.ONE.shiftLeft(hexScale * 4), c);
				
				BigDecimal scaled = unscaled.multiply(BigDecimal.ONE.divide(scale), c).multiply(p, c);
				if (!sign)
					scaled = scaled.negate(c);
				return scaled;
			} else {
				// Unlike decimal floats, a hex float without a 'p' exponent is rejected.
				throw new NumberFormatException("Hexadecimal floating point literals need an exponent: " + str);
			}
		} else {
			if (!sign)
				str = "-" + str;
			// With the minus sign prepended, the length grows by one so the type suffix stays
			// excluded.
			return new BigDecimal(str.toCharArray(), 0, len + (sign ? 0 : 1), c);
		}
	}
	
	public static void main(String[] args) {
		// Prints the same literal through both parsers for comparison.
		String str = "0x2c3.afb3p2";
		
		System.err.println(parseDoubleLiteral(str, true));
		System.err.println(parseBigFloat(str, true, MathContext.UNLIMITED).doubleValue());
		
	}
}
