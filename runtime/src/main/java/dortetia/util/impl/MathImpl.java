/*
 * Computes exp, ln, square roots, rational powers and factorials on the runtime's Number type,
 * with precision counted in decimal digits. Overloads without a precision argument use sixteen
 * digits, and intermediate sums are rounded to twice the requested digits. ln shrinks its argument
 * by powers of two using sqrt, sums a series with ln_elem until ln_error is small enough, and adds
 * back m copies of ln(sqrt 2). pow passes x raised to the numerator on to extractRoot.
 */
package dortetia.util.impl;

import java.math.BigDecimal;
import java.math.MathContext;

import dortetia.lang.Number;
import dortetia.util.TJType;
import dortetia.util.tjattribute.DorteTiaAttribute;

@TJType(type = DorteTiaAttribute.Type.Impl)
public final class MathImpl extends dortetia.util.Math {
	private MathImpl(Math owner) {
	}

	private static final Number defaultPrecision = Number.$valueOf(16);

	private static final Number TWO = Number.$valueOf(2);
	private static final Number ONE = Number.ONE;
	private static final Number ZERO = Number.ZERO;
	private static final Number TEN = Number.$valueOf(10);

	public static Number exp(Number x) {
		return exp(x, defaultPrecision);
	}


	public static Number exp(Number x, Number precision) {
		Number doublePrecision = precision.mult(TWO);
		Number result = Number.ZERO;
		for (int i = 0; i < 1000; i++) {
			// Adds the first 1000 Taylor terms x^i/i!; the term count is fixed and depends on
			// neither x nor precision.
			result = result.add(exp_elem(x, Number.$valueOf(i), doublePrecision)).round(doublePrecision);
		}
		return result;
	}


	public static Number ln(Number a) {
		return ln(a, defaultPrecision);
	}
	public static Number ln(Number a, Number precision) {
		// test if ln(a) is defined.
		if (a.signum().compareTo(ZERO) <= 0) {
			throw new ArithmeticException("ln expects positive numbers");
		}

		// Series summing stops once the error bound falls to 10^-precision, e.g. 10^-16 by
		// default.
		Number threshold = TEN.pow(precision.negate());
		Number doublePrecision = precision.mult(TWO);
		// reduce the argument towards the range between 1/sqrt(2) and sqrt(2)
		Number x = a;
		int m = 0;

		Number sqrt_2 = sqrt(TWO, precision);
		Number sqrt_2_inv = sqrt_2.invert();
		int cmp = x.compareTo(sqrt_2);
		// Each halving or doubling shifts ln by ln 2, recorded as two units of ln(sqrt 2) in m.
		// For a = 4, x halves to 2 then 1, m = 4, and the result is ln 1 + 4·ln(sqrt 2) = ln 4.
		if (cmp > 0) {
			// x is larger than sqrt(2), devide x by two until it is smaller,
			// count the number of divisions.
			m = 2;
			while ((x = x.div(TWO)).compareTo(sqrt_2) > 0) {
				m += 2;
			}
		} else if (cmp < 0) {
			// x is smaller than sqrt(2), multiply x by two until it is at least 1/sqrt(2),
			// count the number of multiplications.
			m = -2;
			while ((x = x.mult(TWO)).compareTo(sqrt_2_inv) < 0) {
				m -= 2;
			}
		}
		Number result = ZERO;
		Number i = ZERO;
		Number next;
		// Adds terms while the bound for stopping after next terms still exceeds threshold; the
		// line below then adds one last term.
		while (ln_error(x, next = i.add(ONE)).compareTo(threshold) > 0) {
			result = result.add(ln_elem(x, i)).round(doublePrecision);
			i = next;
		}
		result = result.add(ln_elem(x, i)).round(doublePrecision);
		return result.add(Number.$valueOf(m).mult(ln_sqrt_2(threshold, doublePrecision, sqrt_2)));
	}


	private static Number exp_elem(Number x, Number i, Number doublePrecision) {
		return x.pow(i).round(doublePrecision).div(faculty(i)).round(doublePrecision);
	}


	public static Number sqrt(Number x) {
		return sqrt(x, defaultPrecision);
	}
	/**
	 * Heron's iteration from (x+1)/2 with one guard digit, until successive estimates differ by at
	 * most 10^-precision. For x = 4 it goes 2.5, 2.05, about 2.0006, and on toward 2.
	 */
	public static Number sqrt(Number x, Number precision) {
		Number threshold = TEN.pow(precision.negate());
		Number precisionPlusOne = precision.add(Number.ONE);
		Number tmp = x.add(Number.ONE).div(TWO);
		Number last = ZERO;
		while (tmp.sub(last).abs().compareTo(threshold) > 0) {
			last = tmp;
			tmp = tmp.add(x.div(tmp)).div(TWO).round(precisionPlusOne);
		}
		return tmp.round(precision);
	}


	/**
	 * @param x          the radicand
	 * @param nn         the root
	 */
	private static Number extractRoot(BigDecimal x, Number nn, MathContext context) {
		// Note: zero is even
		if (x.signum() < 0 && !nn.$num().testBit(0)) {
			throw new ArithmeticException("Expecting non negative radicand with even denominators.");
		}
		BigDecimal threshold = BigDecimal.ONE.divide(BigDecimal.TEN.pow(context.getPrecision()));
		BigDecimal last = BigDecimal.ZERO;
		BigDecimal n = new BigDecimal(nn.$num());
		// Newton's iteration for the n-th root, y ← ((n−1)·y^n + x)/(n·y^(n−1)), starting at
		// (x+1)/n. The answer is rounded to half the context's digits, which is the caller's
		// precision because pow doubles it.
		BigDecimal y = x.add(BigDecimal.ONE).divide(n, context);
		while (y.subtract(last).abs().compareTo(threshold) > 0) {
			last = y;
			BigDecimal tmp = y.pow(n.intValue(), context);
			y = n.subtract(BigDecimal.ONE, context).multiply(tmp, context).add(x, context).divide(n.multiply(y.pow(n.subtract(BigDecimal.ONE).intValue(), context), context), context);
		}
		return Number.$valueOf(y.round(new MathContext(context.getPrecision() / 2)));
	}

	/**
	 * Returns the elements of the taylor series that sums op to ln(x)
	 */
	private static Number ln_elem(Number x, Number k) {
		// Term k of ln x = Σ 2/(2k+1)·((x−1)/(x+1))^(2k+1); for x = 1 every term is zero.
		Number k21 = TWO.mult(k).add(ONE);
		Number a = TWO.div(k21);
		Number b = x.sub(ONE).div(x.add(ONE)).pow(k21);
		return a.mult(b);
	}


	/**
	 * Bound on the remainder after n terms, (x−1)²/(2|x|)·((x−1)/(x+1))^(2n), which ln compares
	 * with threshold.
	 */
	private static Number ln_error(Number x, Number n) {
		Number s1 = x.sub(ONE);
		Number firstTerm = s1.pow(TWO).div(TWO.mult(x.abs()));
		Number secondTerm = s1.div(x.add(ONE)).pow(TWO.mult(n));
		return firstTerm.mult(secondTerm);
	}

	/**
	 * Sums the series for ln(sqrt(2)).
	 */
	private static Number ln_sqrt_2(Number threshold, Number doublePrecision, Number sqrt_2) {
		Number x = sqrt_2;
		Number result = ZERO;
		Number i = ZERO;
		Number next;
		while (ln_error(x, next = i.add(ONE)).compareTo(threshold) > 0) {
			result = result.add(ln_elem(x, i)).round(doublePrecision);
			i = next;
		}
		return result.add(ln_elem(x, i)).round(doublePrecision);
	}

	public static Number pow(Number x, Number n) {
		return pow(x, n, defaultPrecision);
	}

	/**
	 * Treats n as a fraction p/q and takes the q-th root of x^p, so pow(8, 2/3) is the cube root
	 * of 64, that is 4.
	 */
	public static Number pow(Number x, Number n, Number precision) {
		if (x.signum().equals(ZERO))
			return ZERO;
		if (x.equals(ONE))
			return ONE;

		MathContext doublePrecision = new MathContext(precision.$int_val() * 2);

		BigDecimal tmp = x.$bigdec_val(doublePrecision);
		return extractRoot(tmp.pow(n.numerator().$int_val(), doublePrecision), n.denominator(), doublePrecision);
	}


	/**
	 * Iterative factorial; faculty(0) is 1 and faculty(4) is 24.
	 */
	public static Number faculty(Number x) {
		if (!x.isInteger() || x.isNegative()) {
			throw new IllegalArgumentException("expecting positive integer argument");
		} else {
			Number result = Number.ONE;
			while (x.compareTo(Number.ZERO) > 0) {
				result = result.mult(x);
				x = x.sub(Number.ONE);
			}
			return result;
		}
	}

}
