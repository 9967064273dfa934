/*
 * Wraps a java.util.Random and converts its doubles, bytes and booleans into Numbers; the seeded
 * constructor and setSeed first reduce an integer seed to a long.
 */
package dortetia.util.impl;

import java.math.BigInteger;
import java.util.Random;

import dortetia.lang.Number;
import dortetia.util.RandomGenerator;
import dortetia.util.TJType;
import dortetia.util.tjattribute.DorteTiaAttribute;

@TJType(accessType = DorteTiaAttribute.AccessType.Final, type = DorteTiaAttribute.Type.Impl)
public final class RandomGeneratorImpl extends RandomGenerator {
	private final Random rand;
	private final RandomGenerator owner;

	@Override
	public Number nextNumber(Number magnitude) {
		// Magnitude times a uniform value in [0, 1), with a random sign.
		return nextFloat().mult(magnitude).mult(nextBoolean() ? Number.ONE : Number.M_ONE);
	}

	@Override
	public Number nextFloat() {
		return Number.$valueOf(rand.nextDouble());
	}

	/**
	 * 2^63; a seed taken modulo it lies in [0, 2^63−1] and fits a long, e.g. 2^63 + 5 becomes 5.
	 */
	private static final BigInteger longModulus = BigInteger.valueOf(Long.MAX_VALUE).add(BigInteger.ONE);

	@Override
	public Number nextInteger(Number maxVal) {
		if (!maxVal.isInteger() || maxVal.isNegative() || maxVal.equals(Number.ZERO)) {
			throw new IllegalArgumentException("maxVal must be a positive integer");
		}
		BigInteger num = maxVal.$num();
		// Enough whole bytes for maxVal's bits: maxVal = 300 has 9 bits and draws 2 bytes.
		int numBytes = (num.bitLength() / 8) + ((num.bitLength() % 8) == 0 ? 0 : 1);
		byte[] randomBytes = new byte[numBytes == 0 ? 1 : numBytes];
		rand.nextBytes(randomBytes);
		// The bytes are read as a signed two's-complement value; mod by maxVal maps it into [0,
		// maxVal).
		BigInteger result = new BigInteger(randomBytes).mod(num).abs();
		return Number.$valueOf(result, BigInteger.ONE);
	}

	@Override
	public Boolean nextBoolean() {
		return rand.nextBoolean();
	}


	public RandomGeneratorImpl(RandomGenerator owner) {
		rand = new Random();
		this.owner = owner;
	}

	public RandomGeneratorImpl(RandomGenerator owner, Number seed) {
		if (!seed.isInteger()) {
			throw new IllegalArgumentException("Expecting integer seed");
		}
		rand = new Random(seed.$num().mod(longModulus).longValue());
		this.owner = owner;
	}

	@Override
	public void setSeed(Number seed) {
		if (!seed.isInteger()) {
			throw new IllegalArgumentException("Expecting integer seedd");
		}
		rand.setSeed(seed.$num().mod(longModulus).longValue());

	}


}
