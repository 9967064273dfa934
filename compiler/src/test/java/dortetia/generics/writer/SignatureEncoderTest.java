/*
 * Encodes Type trees built by hand, where a missing part may be null, an empty list or an
 * immutable list, and checks that each yields the same text a parsed signature would. It covers
 * method signatures with and without type parameters and throws, nested inner classes with every
 * wildcard kind, and class signatures with and without type parameters.
 */
package dortetia.generics.writer;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;

import dortetia.generics.parser.Type;

/**
 * Encodes types built the way the compiler builds them, with empty lists and unset parts that
 * parsed types never have.
 */
class SignatureEncoderTest {

    @Test
    void encodesBuiltTypes() {
        // An empty argument list encodes as no <...>, the same as null.
        Type string = new Type.ClassType(null, "java/lang/String", new ArrayList<>());
        Type t = new Type.SimpleType("T");
        List<Type> none = Collections.emptyList();

        // Empty type parameter and throws lists produce neither a <...> prefix nor a '^' part.
        assertEquals("(Ljava/lang/String;)V", SignatureEncoder.encode(
            new Type.MethodType(new ArrayList<>(), Arrays.asList(string), new Type.SimpleType("void"), new ArrayList<>())));
        // The two-argument constructor takes type parameters and a return type; it gives an empty
        // "()" parameter list.
        assertEquals("()[Z", SignatureEncoder.encode(new Type.MethodType(null, new Type.ArrayType(new Type.SimpleType("boolean")))));
        // T, with no class bound and an empty interface list, gets ":Ljava/lang/Object;". U, with
        // no class bound but an interface bound, gets "::" before it.
        assertEquals("<T:Ljava/lang/Object;U::Ljava/lang/Comparable<TT;>;>(TT;)TU;^Ljava/io/IOException;",
            SignatureEncoder.encode(new Type.MethodType(
                Arrays.asList(new Type.TypeParamType("T", null, none),
                    new Type.TypeParamType("U", null, Arrays.asList(new Type.ClassType(null, "java/lang/Comparable", Arrays.asList(t))))),
                Arrays.asList(t), new Type.SimpleType("U"), Arrays.asList(new Type.ClassType(null, "java/io/IOException", null)))));

        // An unbounded wildcard ignores a bound it carries.
        Type.ClassType outer = new Type.ClassType(null, "p/Outer", Arrays.asList(
            new Type.WildcardType(Type.WildcardType.Kind.UNBOUNDED, string),
            new Type.WildcardType(Type.WildcardType.Kind.EXTENDS, t),
            new Type.WildcardType(Type.WildcardType.Kind.SUPER, string)));
        Type inner = new Type.ClassType(new Type.ClassType(outer, "Mid", none), "Inner", Arrays.asList(string));
        // Outer types are written first and joined with '.'; Mid has an empty argument list and
        // gets no <...>.
        assertEquals("Lp/Outer<*+TT;-Ljava/lang/String;>.Mid.Inner<Ljava/lang/String;>;", SignatureEncoder.encode(inner));

        // A null interface list with a class bound writes just ":Ljava/lang/Number;".
        assertEquals("<T:Ljava/lang/Number;>Ljava/lang/Object;", SignatureEncoder.encode(new Type.ClassSigType(
            Arrays.asList(new Type.TypeParamType("T", new Type.ClassType(null, "java/lang/Number", null), null)),
            new Type.ClassType(null, "java/lang/Object", null), new ArrayList<>())));
        // With no type parameters and null interfaces, a class signature is just the superclass
        // type.
        assertEquals("Ljava/lang/Object;", SignatureEncoder.encode(new Type.ClassSigType(
            new ArrayList<>(), new Type.ClassType(null, "java/lang/Object", null), null)));
    }
}
