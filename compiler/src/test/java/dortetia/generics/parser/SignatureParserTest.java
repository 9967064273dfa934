/*
 * Checks SignatureParser and SignatureEncoder against real Signature attributes taken from the
 * java.base module of the running JVM. signatures() loads a class file through ClassFile.read and
 * gathers the signature strings of the class, its fields and its methods. parseFrom first asserts
 * that the named class really carries a hand-written signature, so each expected tree is tied to a
 * string the JDK emits, and only then parses it. The tests check several things: that every
 * java/util signature survives parse-then-encode, which parsed lists are null rather than empty
 * and which are mutable, how toString renders, and the error messages for malformed input.
 */
package dortetia.generics.parser;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.URI;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;

import dortetia.bytecode.ClassFile;
import dortetia.bytecode.attributes.signature.Signature;
import dortetia.bytecode.fields.FieldInfo;
import dortetia.bytecode.methods.MethodInfo;
import dortetia.generics.writer.SignatureEncoder;

/**
 * Parses Signature attributes of the running JDK's own class files, read through ClassFile, and
 * encodes them back.
 */
class SignatureParserTest {

    /**
     * The jrt file system exposes the modules of the running runtime image, so the set of class
     * files read here depends on the JVM that runs the tests.
     */
    private static final Path JAVA_BASE = FileSystems.getFileSystem(URI.create("jrt:/")).getPath("/modules/java.base");

    /** Every Signature attribute of a class file: the class's, then its fields' and methods'. */
    private static List<String> signatures(Path classFile) throws Exception {
        // The whole file is read into memory and parsed from bytes; a failure to parse fails the
        // calling test.
        ClassFile cf = ClassFile.read(Files.readAllBytes(classFile));
        List<String> result = new ArrayList<>();
        // getAttribute can yield null, which add skips, so classes without generics add nothing;
        // the class's own signature comes first in the list.
        add(result, cf.getAttribute("Signature"));
        for (FieldInfo f : cf.getFields()) {
            add(result, f.getAttribute("Signature"));
        }
        // getMethods yields a list of method lists, so two loops are needed to reach each
        // MethodInfo.
        for (List<MethodInfo> methods : cf.getMethods()) {
            for (MethodInfo m : methods) {
                add(result, m.getAttribute("Signature"));
            }
        }
        return result;
    }

    /**
     * The attribute arrives as an Object and is cast to Signature only after the null check.
     */
    private static void add(List<String> result, Object attribute) {
        if (attribute != null) {
            result.add(((Signature) attribute).getSignature());
        }
    }

    /** Parses a signature after checking that the named JDK class carries it. */
    private static Type parseFrom(String className, String signature) throws Exception {
        // The signature itself is the failure message, so a JDK whose class no longer carries this
        // exact string fails here, naming it, instead of testing a string nobody emits.
        assertTrue(signatures(JAVA_BASE.resolve(className + ".class")).contains(signature), signature);
        return SignatureParser.parse(signature);
    }

    @Test
    void roundTripsEverySignatureOfJavaUtil() throws Exception {
        List<Path> files;
        // Files.walk keeps directories open while the stream lives, so the try-with-resources
        // closes it before the files are read.
        try (Stream<Path> s = Files.walk(JAVA_BASE.resolve("java/util"))) {
            files = s.filter(p -> p.toString().endsWith(".class")).collect(Collectors.toList());
        }
        StringBuilder all = new StringBuilder();
        for (Path p : files) {
            for (String sig : signatures(p)) {
                // Each signature must encode back to the identical string; the file path is the
                // failure message, pointing at the class that broke.
                assertEquals(sig, SignatureEncoder.encode(SignatureParser.parse(sig)), p.toString());
                // Every signature is also kept so that, once the walk is done, the coverage of the
                // grammar can be checked on the joined text.
                all.append(sig).append('\n');
            }
        }
        // The walk covers wildcards, throws, inner classes, interface-first bounds and arrays.
        for (String production : new String[] { "<*>", "<+", "<-", "^T", ">.", "::", "[L", "[I" }) {
            // Each marker must occur somewhere in the joined text, e.g. "::" only where a type
            // parameter has an interface bound and no class bound, "^T" only where a throws clause
            // names a type variable.
            assertTrue(all.indexOf(production) >= 0, production);
        }
    }

    @Test
    void parsesClassSignatures() throws Exception {
        Type.ClassSigType map = (Type.ClassSigType) parseFrom("java/util/HashMap",
            "<K:Ljava/lang/Object;V:Ljava/lang/Object;>Ljava/util/AbstractMap<TK;TV;>;"
                + "Ljava/util/Map<TK;TV;>;Ljava/lang/Cloneable;Ljava/io/Serializable;");
        // The type parameter list is a mutable ArrayList, not a fixed-size or unmodifiable list.
        assertEquals(ArrayList.class, map.typeParamTypes.getClass());
        // A parameter with only a class bound gets null for interfaceBounds, not an empty list.
        assertNull(map.typeParamTypes.get(0).interfaceBounds);
        Type.ClassType superclass = (Type.ClassType) map.superclassType;
        assertEquals("java/util/AbstractMap", superclass.name);
        // A type-variable argument such as "TK;" parses to a SimpleType named K, without the T and
        // the ';'.
        assertEquals("K", ((Type.SimpleType) superclass.typeArgs.get(0)).name);
        assertFalse(((Type.SimpleType) superclass.typeArgs.get(0)).isPrimitiveType());
        // toString keeps the slash-separated names and writes the extends and implements clauses
        // in Java style.
        assertEquals("<K extends java/lang/Object, V extends java/lang/Object> extends java/util/AbstractMap<K, V>"
            + " implements java/util/Map<K, V>, java/lang/Cloneable, java/io/Serializable", map.toString());

        // Inner class of a generic outer: the name is the simple name; no type parameters.
        Type.ClassSigType itr = (Type.ClassSigType) parseFrom("java/util/AbstractList$ListItr",
            "Ljava/util/AbstractList<TE;>.Itr;Ljava/util/ListIterator<TE;>;");
        // No leading <...> means the type parameter list is null.
        assertNull(itr.typeParamTypes);
        Type.ClassType inner = (Type.ClassType) itr.superclassType;
        // Only the segment after the '.' becomes the name; the outer AbstractList<E> is held in
        // outerType.
        assertEquals("Itr", inner.name);
        // Itr has no <...> of its own, so its argument list is null, while the outer type keeps
        // its E.
        assertNull(inner.typeArgs);
        assertEquals("java/util/AbstractList", inner.outerType.name);
        assertNull(inner.outerType.outerType);
        assertEquals("java/util/AbstractList<E>.Itr", inner.toString());
        assertEquals(1, itr.superinterfaceTypes.size());

        // Without type parameters and interfaces a class signature is the bare superclass type.
        Type bare = parseFrom("java/util/ArrayDeque$DescendingIterator", "Ljava/util/ArrayDeque<TE;>.DeqIterator;");
        // toString here shows only the class type, with no extends or implements words.
        assertEquals("java/util/ArrayDeque<E>.DeqIterator", bare.toString());

        // Parsed directly, without a JDK lookup, to show that a class signature with type
        // parameters but no interfaces has null superinterfaceTypes.
        Type.ClassSigType sig = (Type.ClassSigType) SignatureParser.parse("<W:Ljava/lang/Object;>Ljava/lang/Object;");
        assertNull(sig.superinterfaceTypes);
        assertTrue(sig.superclassType.isObject());
    }

    @Test
    void parsesMethodAndFieldSignatures() throws Exception {
        // Interface-first bound: no class bound; a super-wildcard argument.
        Type.MethodType sort = (Type.MethodType) parseFrom("java/util/Collections",
            "<T::Ljava/lang/Comparable<-TT;>;>(Ljava/util/List<TT;>;)V");
        // "T::" leaves the class bound null; the Comparable bound lands in interfaceBounds.
        Type.TypeParamType t = sort.typeParamTypes.get(0);
        assertNull(t.classBound);
        Type.WildcardType w = (Type.WildcardType) ((Type.ClassType) t.interfaceBounds.get(0)).typeArgs.get(0);
        assertEquals(Type.WildcardType.Kind.SUPER, w.kind);
        assertEquals("T", ((Type.SimpleType) w.boundType).name);
        assertEquals("T extends java/lang/Comparable<? super T>", t.toString());
        // The V return type parses to a SimpleType that reports itself as primitive.
        assertTrue(((Type.SimpleType) sort.returnType).isPrimitiveType());
        // No '^' section means throwsTypes is null.
        assertNull(sort.throwsTypes);

        // Class and interface bound, extends-wildcard.
        Type.MethodType max = (Type.MethodType) parseFrom("java/util/Collections",
            "<T:Ljava/lang/Object;:Ljava/lang/Comparable<-TT;>;>(Ljava/util/Collection<+TT;>;)TT;");
        // toString writes the class and interface bounds joined by " & ", then the return type,
        // then the parameters in parentheses.
        assertEquals("<T extends java/lang/Object & java/lang/Comparable<? super T>> T (java/util/Collection<? extends T>)",
            max.toString());

        // A type variable in the throws clause; its list is mutable.
        Type.MethodType orElseThrow = (Type.MethodType) parseFrom("java/util/Optional",
            "<X:Ljava/lang/Throwable;>(Ljava/util/function/Supplier<+TX;>;)TT;^TX;");
        assertEquals("<X extends java/lang/Throwable> T (java/util/function/Supplier<? extends X>) throws X",
            orElseThrow.toString());
        // Clearing the parsed throws list works because the list is mutable, and the encoder then
        // drops the whole "^TX;" part.
        orElseThrow.throwsTypes.clear();
        assertEquals("<X:Ljava/lang/Throwable;>(Ljava/util/function/Supplier<+TX;>;)TT;", SignatureEncoder.encode(orElseThrow));

        // Field signatures: arrays of nested classes, unbounded wildcards.
        Type.ArrayType table = (Type.ArrayType) parseFrom("java/util/HashMap", "[Ljava/util/HashMap$Node<TK;TV;>;");
        // '$' is not a nesting separator, so HashMap$Node stays one name with no outer type.
        assertEquals("java/util/HashMap$Node", ((Type.ClassType) table.elemType).name);
        assertEquals("java/util/HashMap$Node<K, V>[]", table.toString());
        // An unbounded wildcard '*' renders as '?'.
        assertEquals("java/lang/Class<?>", SignatureParser.parse("Ljava/lang/Class<*>;").toString());

        // Parameter lists are mutable ArrayLists, empty (not null) for ().
        Type.MethodType m = (Type.MethodType) SignatureParser.parse("(TU;[[ILjava/util/List;)J");
        assertEquals(ArrayList.class, m.paramTypes.getClass());
        // Removing the type variable leaves two parameters; toString then shows the long return
        // type before the list.
        m.paramTypes.remove(0);
        assertEquals("long (int[][], java/util/List)", m.toString());
        // A raw class type without <...> has null typeArgs.
        assertNull(((Type.ClassType) m.paramTypes.get(1)).typeArgs);
        // "()" gives an empty list rather than null.
        assertEquals(0, ((Type.MethodType) SignatureParser.parse("()V")).paramTypes.size());
    }

    @Test
    void toStringRendersNullAndEmptyListsAlike() {
        // TypeUtils compares AST-built type parameters (subList bounds) with parsed ones (null).
        Type object = new Type.ClassType(null, "java/lang/Object", null);
        Type comparable = SignatureParser.parse("Ljava/lang/Comparable;");
        // subList(2, 2) of this two-element list is empty, and subList(1, 2) holds only
        // Comparable; these views stand in for the compiler's bound lists.
        List<Type> bounds = new ArrayList<>(Arrays.asList(object, comparable));
        Type.ClassSigType sig = (Type.ClassSigType) SignatureParser.parse(
            "<A:Ljava/lang/Object;B::Ljava/lang/Comparable;C:Ljava/lang/Object;:Ljava/lang/Comparable;>Ljava/lang/Object;");
        // A has class bound Object; its built interface list is empty, while the parsed one is
        // null, yet both render the same.
        assertEquals(new Type.TypeParamType("A", object, bounds.subList(2, 2)).toString(), sig.typeParamTypes.get(0).toString());
        // B has no class bound and one interface bound, Comparable.
        assertEquals(new Type.TypeParamType("B", null, bounds.subList(1, 2)).toString(), sig.typeParamTypes.get(1).toString());
        // C has both bounds, Object first and then Comparable, matching
        // "C:Ljava/lang/Object;:Ljava/lang/Comparable;".
        assertEquals(new Type.TypeParamType("C", object, bounds.subList(1, 2)).toString(), sig.typeParamTypes.get(2).toString());
        // A parameter with no bounds renders as its bare name.
        assertEquals("T", new Type.TypeParamType("T", null, null).toString());
        assertEquals(new Type.ClassType(null, "java/util/List", Collections.emptyList()).toString(),
            new Type.ClassType(null, "java/util/List", null).toString());
        // Null and empty type parameter and throws lists render the same for a method.
        assertEquals(new Type.MethodType(Collections.emptyList(), Collections.emptyList(), object, Collections.emptyList()).toString(),
            new Type.MethodType(null, Collections.emptyList(), object, null).toString());

        // isObject holds for java/lang/Object with an empty argument list, but not with arguments,
        // with an outer type, or for an array.
        assertTrue(new Type.ClassType(null, "java/lang/Object", new ArrayList<>()).isObject());
        assertFalse(new Type.ClassType(null, "java/lang/Object", bounds).isObject());
        assertFalse(new Type.ClassType((Type.ClassType) comparable, "java/lang/Object", null).isObject());
        assertFalse(new Type.ArrayType(object).isObject());
    }

    @Test
    void rejectsMalformedSignatures() {
        for (String bad : new String[] { "", "Ljava/lang/String", "Ljava//String;", "Ljava/util/List<>;",
            "Ljava/util/List<TT;", "TT", "Q", "(I", "(V)V", "()VI", "()V^I", "<>Ljava/lang/Object;",
            "<T:Ljava/lang/Object;>", "<T:Ljava/lang/Object;>I", "Ljava/lang/Object;I" }) {
            // Each string is cut short, has an empty segment or empty <>, puts V among the
            // parameters, or has text after a complete type.
            IllegalArgumentException e = assertThrows(IllegalArgumentException.class, () -> SignatureParser.parse(bad), bad);
            // The message must quote the whole input and give an offset; the message itself is the
            // failure text.
            assertTrue(e.getMessage().contains("\"" + bad + "\" at offset "), e.getMessage());
        }
    }
}
