/*
 * Calls the runtime library straight from Java in the test JVM and checks its results: console
 * output through IO, exact rational Number arithmetic, List and ArrayUtils, Math, Sorter, the
 * seeded RandomGenerator and the Strings and StringType helpers. The helper n builds a Number from
 * a numerator and a denominator. Where a call cannot be written in Java the way compiled programs
 * make it, the test links it itself through a public lookup or Bootstraps.bc.
 */
package dortetia.runtime;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.reflect.Constructor;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

import dortetia.lang.Closure;
import dortetia.lang.IO;
import dortetia.lang.List;
import dortetia.lang.Number;
import dortetia.lang.RandomAccess;
import dortetia.runtime.exceptions.DorteTiaRuntimeError;
import dortetia.util.ArrayUtils;
import dortetia.util.RandomGenerator;
import dortetia.util.Sorter;
import dortetia.util.Strings;
import dortetia.util.io.FileIterator;

/**
 * The library that programs call, in this JVM; the typedefs reach their implementations through
 * the .tjt files in target/classes.
 */
class LibraryTest {

	/**
	 * Gives the URL of the directory or archive a class was loaded from, so a separate loader can
	 * load it again.
	 */
	static URL location(Class<?> c) {
		return c.getProtectionDomain().getCodeSource().getLocation();
	}

	/**
	 * For example n(3, 4) prints as 0.75 and n(-7, 2) is -3.5.
	 */
	static Number n(int num, int denom) {
		return Number.$valueOf(num, denom);
	}

	@Test
	void ioOutput() throws Exception {
		// System.out is swapped for a buffer and restored in finally, so a failing call cannot
		// leave later tests writing into it.
		PrintStream out = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buf, true));
		try {
			IO.print("n=");
			IO.println(n(3, 4));
			IO.writeBytes(System.out, n(65, 1), n(300, 1));
		} finally {
			System.setOut(out);
		}
		// 65 comes out as A and 300 as the comma, byte 44, which is 300 - 256; the line separator
		// comes from println.
		assertEquals("n=0.75" + System.lineSeparator() + "A,", buf.toString());
	}

	@Test
	void numberArithmeticIsExact() throws Exception {
		// Number is a TJObject; it must also work when it is the first of them a JVM loads.
		try (URLClassLoader fresh = new URLClassLoader(new URL[] { location(Number.class), location(FileIterator.class) },
				ClassLoader.getPlatformClassLoader())) {
			// The fresh loader's parent is the platform loader, so Number and the classes next to
			// FileIterator are loaded again in isolation, and forName with initialize true runs
			// Number's static setup before $valueOf(5) is called reflectively.
			assertEquals("5", Class.forName(Number.class.getName(), true, fresh).getMethod("$valueOf", int.class).invoke(null, 5).toString());
		}
		Number third = n(1, 3);
		assertEquals(n(1, 2), third.add(n(1, 6)));
		assertEquals(Number.ONE, third.mult(n(3, 1)));
		// 1/3 - 5/12 = 4/12 - 5/12 = -1/12; the next lines give 1/2 ÷ 1/3 = 3/2 and 2^-2 = 1/4.
		assertEquals("-1/12", third.sub(n(5, 12)).toFractionString());
		assertEquals("3/2", n(1, 2).div(third).toFractionString());
		assertEquals("1/4", n(2, 1).pow(n(-2, 1)).toFractionString());
		// Decimal text is read exactly, so 0.1 becomes one tenth rather than a binary
		// approximation.
		assertEquals("1/10", Number.$valueOf("0.1").toFractionString());
		// -7/2 is -3.5: floor goes down to -4, ceil up to -3, and toInteger drops the fraction,
		// which also gives -3.
		assertEquals("-4 -3 -3", n(-7, 2).floor() + " " + n(-7, 2).ceil() + " " + n(-7, 2).toInteger());
		// -7 mod 3 gives -1, with the sign of the dividend, and 7/2 mod 1 leaves the fraction 1/2.
		assertEquals("-1 1/2", n(-7, 1).mod(n(3, 1)) + " " + n(7, 2).mod(Number.ONE).toFractionString());
	}

	@Test
	void listAndArrayUtils() {
		List<String> list = ArrayUtils.toList(new String[] { "a", "c" });
		// [a, c] becomes [a, b, c] by inserting at index 1, then d is appended; removing index 3
		// returns d and leaves size 3, so get(3) is out of range afterwards.
		list.insert(Number.ONE, "b");
		list.add("d");
		assertEquals("[a, b, c, d]", list.toString());
		assertEquals("d", list.remove(n(3, 1)));
		assertEquals(n(3, 1), list.size());
		assertEquals(n(2, 1), list.indexOf("c"));
		assertArrayEquals(new String[] { "a", "b", "c" }, ArrayUtils.toArray(list, String.class));
		assertThrows(IndexOutOfBoundsException.class, () -> list.get(n(3, 1)));
		assertEquals("[]", list.subList(Number.ZERO, Number.ZERO).toString());
	}

	@Test
	void math() {
		assertEquals(n(4, 1), dortetia.util.Math.sqrt(n(16, 1)));
		assertEquals(n(1024, 1), dortetia.util.Math.pow(n(2, 1), n(10, 1)));
		assertEquals(n(120, 1), dortetia.util.Math.faculty(n(5, 1)));
		// faculty rejects a negative argument with the runtime's own error.
		assertThrows(DorteTiaRuntimeError.class, () -> dortetia.util.Math.faculty(n(-3, 1)));
		assertTrue(dortetia.util.Math.exp(Number.ONE).toString().startsWith("2.718281828459045"));
		// ln 10 = 2.302585092994045684..., within the default 16 digits.
		assertTrue(dortetia.util.Math.ln(n(10, 1)).sub(Number.$valueOf("2.302585092994045684")).abs().compareTo(Number.$valueOf("0.000000000000001")) < 0);
	}

	@Test
	void sorter() throws Throwable {
		List<Number> list = ArrayUtils.toList(new Number[] { n(3, 1), n(1, 2), n(-2, 1) });
		// Sorts ascending with no closure given.
		Sorter.sort(list);
		assertEquals("[-2, 0.5, 3]", list.toString());
		// Descending. Java code cannot name the Closure<Number, T, T> the Signature attribute
		// gives, so the call is linked as compiled code links it.
		Closure descending = new Closure() {
			@Override
			public Object execute(Object... p) {
				// p[1] - p[0] is negative when the first element is larger, e.g. 3 before 0.5
				// gives -2.5, so larger values come first.
				return ((Number) p[1]).sub((Number) p[0]);
			}
		};
		// The handle type names only the erased RandomAccess and Closure parameters.
		MethodHandles.publicLookup().findStatic(Sorter.class, "sort",
				MethodType.methodType(void.class, RandomAccess.class, Closure.class)).invoke(list, descending);
		assertEquals("[3, 0.5, -2]", list.toString());
	}

	@Test
	void seededRandomGenerator() throws Throwable {
		// Linked as compiled code links "new RandomGenerator(seed)": the typedef constructor's
		// parameters after the typedef itself.
		Constructor<?> seeded = Arrays.stream(RandomGenerator.class.getConstructors())
				.filter(c -> c.getParameterCount() == 1).findFirst().get();
		// A leading RandomGenerator parameter stands for the typedef; invoke passes null for it
		// and 42 for the seed.
		MethodType type = MethodType.methodType(RandomGenerator.class, RandomGenerator.class)
				.appendParameterTypes(seeded.getParameterTypes());
		MethodHandle make = Bootstraps.bc(MethodHandles.lookup(), "new", type, RandomGenerator.class).dynamicInvoker();
		RandomGenerator a = (RandomGenerator) make.invoke(null, n(42, 1));
		RandomGenerator b = (RandomGenerator) make.invoke(null, n(42, 1));
		// Two generators built with seed 42 must give the same integer and then the same float;
		// after a is reseeded with 7, its next integer is expected to differ.
		Number first = a.nextInteger(n(1000000, 1));
		assertEquals(first, b.nextInteger(n(1000000, 1)));
		assertEquals(a.nextFloat(), b.nextFloat());
		a.setSeed(n(7, 1));
		assertNotEquals(first, a.nextInteger(n(1000000, 1)));
	}

	@Test
	void stringsAndStringType() throws Exception {
		List<Number> bytes = Strings.toUnsignedBytes("é", "UTF-8");
		// é is two bytes in UTF-8, 195 and 169; as signed bytes these are 195 - 256 = -61 and 169
		// - 256 = -87.
		assertEquals("[195, 169]", bytes.toString());
		assertEquals("[-61, -87]", Strings.toSignedBytes("é", "UTF-8").toString());
		assertEquals("é", Strings.fromUnsignedBytes(bytes, "UTF-8"));
		// Code point 233 is é.
		assertEquals("é", Strings.fromChars(ArrayUtils.toList(new Number[] { n(233, 1) })));
		// Empty pieces at the end are dropped, but the one between the two inner commas stays;
		// with limit 2 the rest, b,c, stays in one piece.
		assertEquals("[a, b, , c]", StringType.split("a,b,,c,,", ",").toString());
		assertEquals("[a, b,c]", StringType.split("a,b,c", ",", n(2, 1)).toString());
		assertEquals("b", StringType.charAt("abc", Number.ONE));
		assertEquals(n(3, 1), StringType.length("abc"));
		assertEquals("bc", StringType.substring("abc", Number.ONE));
		// Searching from index 3 finds the second c at 5; lastIndexOf searching back from 4 finds
		// the first c at 2.
		assertEquals(n(5, 1), StringType.indexOf("abcabc", "c", n(3, 1)));
		assertEquals(n(2, 1), StringType.lastIndexOf("abcabc", "c", n(4, 1)));
		assertEquals("[x, y]", StringType.toCharacterList("xy").toString());
	}
}
