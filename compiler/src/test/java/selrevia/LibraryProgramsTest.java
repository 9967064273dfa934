/*
 * Compiles programs that call the runtime library, Java library classes and constructors taking
 * command-line arguments, runs them with tj while feeding standard input, and compares the full
 * output. program builds p.T and p.TImpl from import and member text. compileError places one
 * statement inside run and returns the failed compilation, whose message gives the line and the
 * argument types in JVM internal form.
 */
package selrevia;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import selrevia.ProgramRunner.Result;

/**
 * DorteTia programs that use the runtime library and take command-line arguments, compiled by tjc
 * and run by tj; and the compiler's messages for unknown names and wrong argument types.
 */
class LibraryProgramsTest {

    /**
     * The entry typedef: a no-argument constructor and a run method.
     */
    private static final String TYPEDEF = "package p;\n\npublic typedef T {\n    T();\n    void run();\n}\n";

    @TempDir
    Path dir;

    /** Writes the typedef p.T and its implementation p.TImpl with the given imports and members. */
    private ProgramRunner program(String imports, String members) throws Exception {
        return new ProgramRunner(dir).file("src/p/T.tj", TYPEDEF).file("src/p/TImpl.tj", "package p;\n\n" + imports
                + "typeimpl TImpl implements T {\n    public TImpl() {\n    }\n\n" + members + "}\n");
    }

    @Test
    void runtimeLibraryFromAProgram() throws Exception {
        ProgramRunner p = program(
                "import dortetia.util.Math;\nimport dortetia.util.RandomGenerator;\nimport dortetia.util.Strings;\n\n", """
                    public void run() {
                        List<Number> l = new List<Number>();
                        l.add(3);
                        l.add(1 / 4);
                        l.add(5);
                        Number removed = l.remove(0);
                        IO.println(l.size() + " " + l.get(1) + " " + removed + " " + l.contains(5) + " " + l.contains(3) + " " + l);
                        for (Number n : l) {
                            IO.print(n * 2 + ";");
                        }
                        IO.println(Math.sqrt(16) + " " + Math.sqrt(2, 5) + " " + Math.pow(2, 10) + " " + Math.faculty(5));
                        RandomGenerator r = new RandomGenerator(42);
                        RandomGenerator q = new RandomGenerator(42);
                        Number a = r.nextInteger(100);
                        Number b = r.nextInteger(100);
                        r.setSeed(42);
                        IO.println(a + " " + b + " " + (a == q.nextInteger(100)) + " " + (b == q.nextInteger(100)) + " " + r.nextInteger(100));
                        String s = "Hello, World";
                        List<String> parts = s.split(", ");
                        IO.println(s.length() + " " + s.substring(7) + " " + s.substring(0, 5) + " " + s.indexOf("o") + " " + s.charAt(1) + " " + parts.get(1) + parts.size());
                        List<Number> bytes = Strings.toUnsignedBytes("AB");
                        IO.println(bytes + " " + Strings.fromChars(bytes));
                        String first = IO.readLine();
                        String second = IO.readLine();
                        IO.println(second + "|" + first + "|" + (IO.readLine() == null));
                    }
                """);
        // l starts as [3, 0.25, 5]; remove(0) takes index 0 and returns 3, leaving [0.25, 5], so
        // size is 2, get(1) is 5 and doubling prints 0.5;10;. Math gives 4, 1.4142 for sqrt(2, 5),
        // 1024 and 5! = 120; "Hello, World" has length 12, its first "o" at index 4, and splits
        // into 2 parts.
        assertEquals(0, p.compile().status);
        // The first argument goes to standard input, so the three readLine calls get "first line",
        // "second" and then null at end of input.
        Result run = p.tj("first line\nsecond\n", "-cp", "out", "-Ximpl", "p.T=p.TImpl", "p.T", "run");
        // java.util.Random(42) gives the bytes behind 53 and 91; the same seed gives the same sequence.
        assertEquals("2 5 3 true false [0.25, 5]\n0.5;10;4 1.4142 1024 120\n53 91 true true 53\n12 World Hello 4 e World2\n"
                + "[65, 66] AB\nsecond|first line|true\n", run.out, run.toString());
    }

    @Test
    void entryConstructorTakesTheCommandLineArguments() throws Exception {
        // A takes three String constructor parameters, L one List<String> and V String varargs,
        // and the same arguments a b c reach each in the form its constructor declares.
        ProgramRunner p = new ProgramRunner(dir)
                .file("src/p/A.tj", "package p;\n\npublic typedef A {\n    A(String x, String y, String z);\n    void run();\n}\n")
                .file("src/p/AImpl.tj", "package p;\n\ntypeimpl AImpl implements A {\n    private String all;\n\n"
                        + "    public AImpl(String x, String y, String z) {\n        all = z + y + x;\n    }\n\n"
                        + "    public void run() {\n        IO.println(all);\n    }\n}\n")
                .file("src/p/L.tj", "package p;\n\npublic typedef L {\n    L(List<String> args);\n    Number run();\n}\n")
                .file("src/p/LImpl.tj", "package p;\n\ntypeimpl LImpl implements L {\n    private List<String> args;\n\n"
                        + "    public LImpl(List<String> a) {\n        args = a;\n    }\n\n"
                        + "    public Number run() {\n        for (String a : args) {\n            IO.print(a);\n        }\n"
                        + "        return args.size();\n    }\n}\n")
                // String... is the String[] form (arrays cannot be declared); the body sees a List.
                .file("src/p/V.tj", "package p;\n\npublic typedef V {\n    V(String... args);\n    void run();\n}\n")
                .file("src/p/VImpl.tj", "package p;\n\ntypeimpl VImpl implements V {\n    private List<String> all;\n\n"
                        + "    public VImpl(String... args) {\n        all = args;\n    }\n\n"
                        + "    public void run() {\n        IO.println(all.get(1) + all);\n    }\n}\n");
        assertEquals(0, p.compile().status);
        // Arguments after the method name go to the entry constructor: x, y and z get a, b and c,
        // and z + y + x prints cba.
        Result plain = p.tj("", "-cp", "out", "-Ximpl", "p.A=p.AImpl", "p.A", "run", "a", "b", "c");
        assertEquals("cba\n", plain.out, plain.toString());
        // The result of a non-void entry method is printed at exit.
        Result list = p.tj("", "-cp", "out", "-Ximpl", "p.L=p.LImpl", "p.L", "run", "a", "b", "c");
        assertEquals("abc3\n", list.out, list.toString());
        // V's varargs arrive as a list, so get(1) is b, followed by the whole list.
        Result varargs = p.tj("", "-cp", "out", "-Ximpl", "p.V=p.VImpl", "p.V", "run", "a", "b", "c");
        assertEquals("b[a, b, c]\n", varargs.out, varargs.toString());
    }

    @Test
    void implementationPromptLeavesTheFollowingLinesToTheProgram() throws Exception {
        // run reads two lines and prints them joined by |.
        ProgramRunner p = program("", "    public void run() {\n        IO.println(IO.readLine() + \"|\" + IO.readLine());\n    }\n");
        assertEquals(0, p.compile().status);
        // Without -Ximpl, tj prompts for an implementation of p.T and consumes the first input
        // line, p.TImpl; the program then reads first and second, and since the prompt has no
        // newline its output continues on the same line.
        Result r = p.tj("p.TImpl\nfirst\nsecond\n", "-cp", "out", "p.T", "run");
        assertEquals("Please state an implementation for p.T: first|second\n", r.out, r.toString());
    }

    @Test
    void referenceArraysCompareTheirContents() throws Exception {
        // ReferenceArray wraps the String[] that Pattern.split returns; == compares two wrappers
        // by content, giving true for equal splits, false for x,z and false against a plain
        // string.
        Result r = program("import java.util.regex.Pattern;\nimport dortetia.lang.java.ReferenceArray;\n\n", """
                    public void run() {
                        Pattern p = Pattern.compile(",");
                        ReferenceArray<String> a = new ReferenceArray<String>(p.split("x,y"));
                        IO.println((a == new ReferenceArray<String>(p.split("x,y"))) + " " + (a == new ReferenceArray<String>(p.split("x,z"))) + " " + (a == "x,y"));
                    }
                """).compileAndRun("p.T", "p.T=p.TImpl");
        assertEquals("true false false\n", r.out, r.toString());
    }

    @Test
    void javaUtilsConvertsToBigNumbers() throws Exception {
        // toBigInteger takes a literal beyond the long range and adds 1 exactly; toBigDecimal(1 /
        // 3, 5) keeps five digits, 0.33333.
        Result r = program("import dortetia.lang.java.JavaUtils;\n\n", """
                    public void run() {
                        IO.println(JavaUtils.toBigInteger(12345678901234567890).add(JavaUtils.toBigInteger(1)) + " " + JavaUtils.toBigDecimal(1 / 3, 5));
                    }
                """).compileAndRun("p.T", "p.T=p.TImpl");
        assertEquals("12345678901234567891 0.33333\n", r.out, r.toString());
    }

    @Test
    void javaInterfacesAndVarargsFromAProgram() throws Exception {
        // A Java interface type is declared by its qualified name and filled with a concurrent
        // deque; String.join takes the String[] from split as its varargs, and format with a null
        // argument prints null.
        Result r = program("import java.util.regex.Pattern;\n\n", """
                    public void run() {
                        java.util.Deque<String> d = new java.util.concurrent.LinkedBlockingDeque<String>();
                        d.add(String.join("-", Pattern.compile(",").split("x,y")));
                        IO.println(d + String.format(" %s", null));
                    }
                """).compileAndRun("p.T", "p.T=p.TImpl");
        assertEquals("[x-y] null\n", r.out, r.toString());
        // stream() is a default method of Collection, which Stack reaches only through Vector.
        r = program("import java.util.Stack;\n\n", """
                    public void run() {
                        Stack<String> s = new Stack<String>();
                        s.push("a");
                        IO.println(s.stream().toList());
                    }
                """).compileAndRun("p.T", "p.T=p.TImpl");
        assertEquals("[a]\n", r.out, r.toString());
    }

    private Result compileError(String statement) throws Exception {
        ProgramRunner p = program("", """
                    private void helper(String s) {
                        IO.println(s);
                    }

                    public void run() {
                        List<String> l = new List<String>();
                """ + "        " + statement + "\n    }\n");
        Result r = p.compile();
        assertEquals(1, r.status, r.toString());
        return r;
    }

    @Test
    void unknownNameInAnExpression() throws Exception {
        // An unknown variable and an unknown method are reported separately; the method message
        // lists the argument types it looked for.
        assertEquals("Error:\n\tsrc/p/TImpl.tj: line 13: Variable missing not found\n", compileError("IO.println(l + missing);").err);
        assertEquals("Error:\n\tsrc/p/TImpl.tj: line 13: No such method in p/TImpl: missing [Ldortetia/lang/List;]\n",
                compileError("missing(l);").err);
    }

    @Test
    void methodCallWithWrongArgumentTypes() throws Exception {
        // helper takes a String, so no method matches a Number argument.
        assertEquals("Error:\n\tsrc/p/TImpl.tj: line 13: No such method in p/TImpl: helper [Ldortetia/lang/Number;]\n",
                compileError("helper(1);").err);
        // For l.add(2), add is found by its erased descriptor taking Object, but the List<String>
        // element type rejects a Number argument.
        assertEquals("Error:\n\tsrc/p/TImpl.tj: line 13: Parameters missmatch (add (Ljava/lang/Object;)V): "
                + "Incompatible types: java/lang/String - dortetia/lang/Number\n", compileError("l.add(2);").err);
    }
}
