/*
 * Checks, inside one JVM, three things: that the build wrote DorteTia attributes and generic
 * signatures into the runtime's class files, how TypeManager accepts or rejects
 * typedef-to-implementation pairs, and how Number parses text and computes at its edge values. The
 * TypeManager cases separate two kinds of input. The first is .tjt input, where the last putTypes
 * argument is false. The second is config input, where it is true. Errors in a pair are reported
 * either when it is put or later when getImpl resolves it.
 */
package dortetia.runtime;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.StringReader;
import java.nio.file.Path;
import java.util.Properties;

import org.junit.jupiter.api.Test;

import dortetia.bytecode.ClassFile;
import dortetia.bytecode.attributes.AttributesReader;
import dortetia.bytecode.attributes.signature.Signature;
import dortetia.bytecode.exceptions.MalformedAttributeException;
import dortetia.lang.Collection;
import dortetia.lang.List;
import dortetia.lang.Number;
import dortetia.lang.TJException;
import dortetia.lang.TJThrowable;
import dortetia.lang.impl.ListImpl;
import dortetia.lang.impl.TJExceptionImpl;
import dortetia.lang.impl.TJThrowableImpl;
import dortetia.runtime.exceptions.DorteTiaResolveError;
import dortetia.runtime.exceptions.DorteTiaRuntimeError;
import dortetia.util.RandomGenerator;
import dortetia.util.Sorter;
import dortetia.util.impl.MathImpl;
import dortetia.util.impl.RandomGeneratorImpl;
import dortetia.util.impl.SorterImpl;
import dortetia.util.tjattribute.DorteTiaAttribute;
import tjprogs.Echo;
import tjprogs.EchoImpl;

/**
 * The rules the jobs rest on: how TypeManager maps typedefs to implementations, and how Number
 * parses and computes at its edges.
 */
class RulesTest {

	/**
	 * Parses text in java.util.Properties format, so "\n" separates pairs and "a=b" gives key a
	 * with value b; "q.A=A\nq.B=B" yields two entries.
	 */
	static Properties props(String text) throws Exception {
		Properties p = new Properties();
		p.load(new StringReader(text));
		return p;
	}

	/**
	 * assertThrows fails unless run throws an instance of type. The message is returned so callers
	 * can compare its text, either whole or as a prefix.
	 */
	static String fails(Class<? extends Throwable> type, org.junit.jupiter.api.function.Executable run) {
		return assertThrows(type, run).getMessage();
	}

	@Test
	void buildWritesTJAttributes() throws Exception {
		// Any MalformedAttributeException from registering is swallowed; the reads below only need
		// AttributesReader to know DorteTiaAttribute.
		try {
			AttributesReader.registerAttribute(DorteTiaAttribute.class);
		} catch (MalformedAttributeException alreadyRegistered) {
		}
		// Resolved from the code source of Run, so Sorter.class is read from the runtime's
		// compiled output rather than from source.
		Path classes = Path.of(Run.class.getProtectionDomain().getCodeSource().getLocation().toURI());
		ClassFile sorter = ClassFile.read(classes.resolve("dortetia/util/Sorter.class").toFile());
		assertEquals(new DorteTiaAttribute(DorteTiaAttribute.Type.Typedef, DorteTiaAttribute.AccessType.Final),
				sorter.getAttribute(DorteTiaAttribute.NAME));
		// Of the sort overloads, only the one with two parameters is checked. Its Signature
		// attribute must keep the type variable T and the generic Closure and RandomAccess types.
		assertEquals("<T:Ljava/lang/Object;>(Ldortetia/lang/RandomAccess<TT;>;Ldortetia/lang/Closure<Ldortetia/lang/Number;TT;TT;>;)V",
				((Signature) sorter.getMethods("sort").stream().filter(m -> m.getDescriptor().getParameters().size() == 2)
						.findFirst().get().getAttribute(Signature.NAME)).getSignature());
	}

	@Test
	void runtimeTypedefsAreMapped() {
		// These runtime typedefs resolve to their Impl classes without any putTypes call in this
		// method.
		TypeManager tm = TypeManager.instance();
		assertEquals(ListImpl.class, tm.getImpl(List.class));
		assertEquals(MathImpl.class, tm.getImpl(dortetia.util.Math.class));
		assertEquals(SorterImpl.class, tm.getImpl(Sorter.class));
		assertEquals(RandomGeneratorImpl.class, tm.getImpl(RandomGenerator.class));
		assertEquals(TJExceptionImpl.class, tm.getImpl(TJException.class));
		assertEquals(TJThrowableImpl.class, tm.getImpl(TJThrowable.class));
	}

	@Test
	void typeManagerMappingRules() throws Exception {
		TypeManager tm = TypeManager.instance();
		// A .tjt pair names the implementation in the package of its file.
		tm.putTypes("tjprogs", props("tjprogs.Echo=EchoImpl"), "Echo.tjt", false);
		assertEquals(EchoImpl.class, tm.getImpl(Echo.class));
		// A type that cannot be loaded is skipped.
		tm.putTypes("q", props("q.Missing=MissingImpl"), "Missing.tjt", false);
		// Only the message prefix is compared, because the full message goes on past it.
		assertTrue(fails(DorteTiaRuntimeError.class, () -> tm.putTypes("q", props("q.A=A\nq.B=B"), "two.tjt", false))
				.startsWith(".tjt files may not state more than one Type - Implementation pair"));
		assertTrue(fails(DorteTiaRuntimeError.class, () -> tm.putTypes("tjprogs", props("tjprogs.Echo=tjprogs.EchoImpl"), "x.tjt", false))
				.startsWith(".tjt files may not state a package name"));
		// Even with a null package, a '/' in the type name is rejected.
		assertTrue(fails(DorteTiaRuntimeError.class, () -> tm.putTypes(null, props("tjprogs/Echo=E"), "x.tjt", false))
				.startsWith("invalid character /"));
		// A config takes qualified names, many pairs; the implementation is checked when used.
		tm.putTypes(null, props("tjprogs.Lister=tjprogs.Lister\ntjprogs.Switcher=tjprogs.EchoImpl\ntjprogs.Greeter=no.Such"), "cfg", true);
		// With the flag set to true, qualified names and several pairs are accepted at once, and
		// each pair fails only when getImpl uses it. Lister maps to itself, which is abstract.
		// Switcher maps to EchoImpl, which does not extend it. Greeter maps to a class that does
		// not exist, which gives DorteTiaResolveError rather than DorteTiaRuntimeError.
		assertEquals("Implementation tjprogs.Lister for tjprogs.Lister may not be abstract.",
				fails(DorteTiaRuntimeError.class, () -> tm.getImpl(tjprogs.Lister.class)));
		assertEquals("tjprogs.EchoImpl does not implement tjprogs.Switcher",
				fails(DorteTiaRuntimeError.class, () -> tm.getImpl(tjprogs.Switcher.class)));
		assertEquals("Cannot find an implementation for tjprogs.Greeter",
				fails(DorteTiaResolveError.class, () -> tm.getImpl(tjprogs.Greeter.class)));
		// A typedef with no pair at all gives the same resolve error as one whose implementation
		// cannot be loaded.
		assertEquals("Cannot find an implementation for dortetia.lang.Collection",
				fails(DorteTiaResolveError.class, () -> tm.getImpl(Collection.class)));
		// Switching is off here, so the setTypeImpl call below must throw before any mapping
		// changes.
		assertFalse(tm.canSwitchTypes());
		assertEquals("Switching types at runtime is disabled.",
				fails(DorteTiaRuntimeError.class, () -> tm.setTypeImpl(Echo.class, "tjprogs.EchoImpl")));
	}

	@Test
	void numberParsingEdges() {
		// Signs on both parts cancel, so "-3/-4" gives 3/4. A sign only on the denominator moves
		// to the numerator, so "3/-4" gives -3/4.
		assertEquals("3/4", Number.parseTJNumber("-3/-4").toFractionString());
		assertEquals("-3/4", Number.parseTJNumber("3/-4").toFractionString());
		// Hex "0x10" prints as 16, and "1.5" becomes the fraction 3/2.
		assertEquals("16 3/2", Number.parseTJNumber("0x10") + " " + Number.parseTJNumber("1.5").toFractionString());
		// parseNumber, unlike parseTJNumber, is given a decimal inside a fraction: 1.5/2 gives
		// 3/4. It is also given the exponent form "1E2", which gives 100.
		assertEquals("3/4 100", Number.parseNumber("1.5/2").toFractionString() + " " + Number.parseNumber("1E2"));
		// 4/-6 is reduced by their gcd 2, and the sign moves to the numerator, giving -2/3.
		assertEquals("-2/3", Number.$valueOf(4, -6).toFractionString());
		// A missing numerator, a missing denominator and trailing junk each raise
		// NumberFormatException; the input string is the failure message.
		for (String bad : new String[] { "3/", "/3", "1x" })
			assertThrows(NumberFormatException.class, () -> Number.parseTJNumber(bad), bad);
		assertThrows(NumberFormatException.class, () -> Number.parseNumber("1/2/3"));
		// A zero denominator raises ArithmeticException, not NumberFormatException.
		assertThrows(ArithmeticException.class, () -> Number.parseNumber("1/0"));
		// A double keeps its exact binary value.
		assertEquals("3602879701896397/36028797018963968", Number.$valueOf(0.1).toFractionString());
	}

	@Test
	void numberArithmeticEdges() {
		// Division, inversion and mod by zero all raise ArithmeticException, and so does zero to a
		// negative power.
		assertThrows(ArithmeticException.class, () -> Number.ONE.div(Number.ZERO));
		assertThrows(ArithmeticException.class, () -> Number.ZERO.invert());
		assertThrows(ArithmeticException.class, () -> Number.ONE.mod(Number.ZERO));
		assertThrows(ArithmeticException.class, () -> Number.ZERO.pow(Number.M_ONE));
		// 2147483647 + 1 no longer fits an int, so the conversion throws instead of wrapping.
		assertThrows(ArithmeticException.class, () -> Number.INT_MAX_VAL.add(Number.ONE).$int_val());
		assertEquals(Integer.MIN_VALUE, Number.INT_MIN_VAL.$int_val());
		// 0 to the power 0 gives 1. 7 mod -3 gives 1, not the -2 a floor-division rule would give.
		assertEquals("1 1", Number.ZERO.pow(Number.ZERO) + " " + Number.$valueOf(7).mod(Number.$valueOf(-3)));
		assertEquals(-1, Number.$valueOf(1, 3).compareTo(Number.$valueOf(1, 2)));
		// 2/4 and 1/2 are the same value in different forms and must hash alike.
		assertEquals(Number.$valueOf(2, 4).hashCode(), Number.$valueOf(1, 2).hashCode());
	}
}
