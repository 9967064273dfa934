/*
 * Builds small DorteTia projects in a per-test temporary directory, compiles them with tjc through
 * ProgramRunner and, for the passing cases, runs Main.run() under tj and compares what it printed.
 * The run helper writes the Main typedef and a MainImpl around a given body, adds the
 * typedef-to-impl mappings and requires exit status 0. The failing cases start from the fixed T
 * and TImpl texts, change them with String.replace, and expect tjc to exit with status 1 and
 * report a given file, line and message. Those expected line numbers follow from the layout of the
 * fixed texts.
 */
package selrevia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import selrevia.ProgramRunner.Result;

/**
 * DorteTia programs built from several typedefs, impls, enums and interfaces, compiled with tjc
 * and run with tj; and the errors the stages report for typedefs and impls that break the rules.
 */
class TypesProgramsTest {

    /**
     * JUnit gives each test a new empty directory, so the src, out and .err files of one test
     * never meet those of another.
     */
    @TempDir
    Path dir;

    /** Adds pkg.Main with a run() whose impl has the given body, and runs it with the mappings given. */
    private Result run(ProgramRunner p, String pkg, String imports, String body, String... impls) throws Exception {
        // The imports text is placed directly before the typeimpl header, so it must be empty or
        // end with a newline; the body must supply public void run() and may add private helpers,
        // as the enum test does.
        p.file("src/" + pkg + "/Main.tj", "package " + pkg + ";\npublic typedef Main {\n    Main();\n    void run();\n}\n")
                .file("src/" + pkg + "/MainImpl.tj", "package " + pkg + ";\n" + imports + "typeimpl MainImpl implements Main {\n"
                        + "    public MainImpl() {\n    }\n" + body + "}\n");
        // compileAndRun throws an AssertionError if tjc fails; the Main mapping is passed first
        // and each further mapping becomes another -Ximpl argument.
        Result run = p.compileAndRun(pkg + ".Main", pkg + ".Main=" + pkg + ".MainImpl", impls);
        // On failure the message carries the status, stdout and stderr of the tj run.
        assertEquals(0, run.status, run.toString());
        return run;
    }

    @Test
    void fieldsConstructorsStaticsHelpersAndImports() throws Exception {
        // Counter's typedef declares three constructors and two statics; its impl keeps per-object
        // and static fields, one static with an initializer expression, and private helpers, while
        // Label in package q uses Counter across packages.
        ProgramRunner p = new ProgramRunner(dir).file("src/p/Counter.tj", """
                package p;
                public typedef Counter {
                    Counter();
                    Counter(Number start);
                    Counter(Number start, String name);
                    void add(Number n);
                    Number get();
                    String describe();
                    static Counter twice(Number n);
                    static Number unit();
                }
                """).file("src/p/CounterImpl.tj", """
                package p;
                typeimpl CounterImpl implements Counter {
                    private Number value;
                    private String name;
                    private static Number made;
                    private static String mark = "!";
                    private static Number unit = 2 + 3;
                    public CounterImpl() {
                        value = 0;
                        name = "none";
                    }
                    public CounterImpl(Number start) {
                        value = start;
                        name = "start";
                    }
                    public CounterImpl(Number start, String n) {
                        value = start;
                        name = n;
                    }
                    public void add(Number n) {
                        value = sum(value, n);
                    }
                    public Number get() {
                        return value;
                    }
                    public String describe() {
                        return name + "=" + this.get() + tag();
                    }
                    public static Counter twice(Number n) {
                        made = n;
                        made += n;
                        CounterImpl.made -= n;
                        Counter c = new Counter(made, "twice");
                        c.add(n);
                        return c;
                    }
                    public static Number unit() {
                        return unit;
                    }
                    private static String tag() {
                        return mark;
                    }
                    private Number sum(Number a, Number b) {
                        return a + b;
                    }
                }
                """).file("src/q/Label.tj", """
                package q;
                import p.Counter;
                public typedef Label {
                    Label(String text);
                    String show(Counter c);
                }
                """).file("src/q/LabelImpl.tj", """
                package q;
                import p.Counter;
                typeimpl LabelImpl implements Label {
                    private String text;
                    public LabelImpl(String t) {
                        text = t;
                    }
                    public String show(Counter c) {
                        return "[" + text + ":" + c.get() + "]";
                    }
                }
                """);
        // Counter and Label get their own mappings next to Main's, and Label is imported because
        // Main lives in package p.
        Result run = run(p, "p", "import q.Label;\n", """
                    public void run() {
                        Counter a = new Counter();
                        a.add(5);
                        IO.println(a.describe());
                        Counter b = new Counter(10);
                        b.add(1 / 2);
                        IO.println(b.describe());
                        Counter c = Counter.twice(7);
                        IO.println(c.describe());
                        IO.println(c.get() * 2);
                        IO.println(new Label("x").show(c));
                        IO.println(Counter.unit());
                    }
                """, "p.Counter=p.CounterImpl", "q.Label=q.LabelImpl");
        // Traced: a goes from 0 to 5 and describe appends the static mark "!"; b is 10 plus 1/2,
        // printed 10.5, so division stays exact; twice(7) sets made to 7, then 14, then back to 7
        // through CounterImpl.made, builds a counter of 7 and adds 7 to reach 14; 14 * 2 is 28;
        // unit() returns the initializer 2 + 3.
        assertEquals("none=5!\nstart=10.5!\ntwice=14!\n28\n[x:14]\n5\n", run.out);
    }

    @Test
    void genericTypedefAndTypedefExtendingAnother() throws Exception {
        // Box is generic over T with a matching generic impl; Dog extends Animal and redeclares
        // sound(), while DogImpl passes its name to super(name) and defines neither name() nor
        // speak().
        ProgramRunner p = new ProgramRunner(dir).file("src/g/Box.tj", """
                package g;
                public typedef Box<T> {
                    Box(T item);
                    T get();
                    void set(T item);
                    String show();
                }
                """).file("src/g/BoxImpl.tj", """
                package g;
                typeimpl BoxImpl<T> implements Box<T> {
                    private T item;
                    public BoxImpl(T i) {
                        item = i;
                    }
                    public T get() {
                        return item;
                    }
                    public void set(T i) {
                        item = i;
                    }
                    public String show() {
                        return "Box(" + item + ")";
                    }
                }
                """).file("src/g/Animal.tj", """
                package g;
                public typedef Animal {
                    Animal(String name);
                    String name();
                    String sound();
                    String speak();
                    static <U> Box<U> boxed(U x);
                }
                """).file("src/g/AnimalImpl.tj", """
                package g;
                typeimpl AnimalImpl implements Animal {
                    private String n;
                    public AnimalImpl(String name) {
                        n = name;
                    }
                    public String name() {
                        return n;
                    }
                    public String sound() {
                        return "...";
                    }
                    public String speak() {
                        return this.name() + " says " + this.sound();
                    }
                    public static <U> Box<U> boxed(U x) {
                        return new Box<U>(x);
                    }
                }
                """).file("src/g/Dog.tj", """
                package g;
                public typedef Dog extends Animal {
                    Dog(String name);
                    String fetch();
                    String sound();
                }
                """).file("src/g/DogImpl.tj", """
                package g;
                typeimpl DogImpl implements Dog {
                    public DogImpl(String name) {
                        super(name);
                    }
                    public String sound() {
                        return "Woof";
                    }
                    public String fetch() {
                        return this.name() + " fetches";
                    }
                }
                """);
        // Explicit type arguments appear on constructors and on the static generic
        // Animal.<Animal>boxed, and the last lines declare a wildcard and a nested wildcard Java
        // map type to check that they compile.
        Result run = run(p, "g", "", """
                    public void run() {
                        Box<String> s = new Box<String>("a");
                        String v = s.get();
                        s.set(v + "b");
                        IO.println(s.get() + " " + s.show());
                        Box<Number> n = new Box<Number>(3);
                        n.set(n.get() * 7);
                        IO.println(n.get() / 4);
                        Dog d = new Dog("Rex");
                        IO.println(d.speak());
                        IO.println(d.fetch());
                        Animal a = d;
                        IO.println(a.name() + ", " + a.speak());
                        IO.println(new Animal("Cat").speak());
                        Box<Animal> b = Animal.<Animal>boxed(a);
                        IO.println(b.get().sound());
                        java.util.Map<String, ? extends Number> m = new java.util.HashMap<String, Number>();
                        java.util.Map<String, List<? extends Number>> ml = new java.util.HashMap<String, List<? extends Number>>();
                        IO.println(m + " " + ml);
                    }
                """, "g.Box=g.BoxImpl", "g.Animal=g.AnimalImpl", "g.Dog=g.DogImpl");
        // Traced: "a" becomes "ab"; 3 * 7 = 21 and 21 / 4 prints 5.25; Dog's speak() and name()
        // come from AnimalImpl, yet this.sound() inside speak gives Dog's "Woof", also through the
        // Animal-typed a and the boxed value; a plain Animal keeps "..."; both empty maps print
        // {}.
        assertEquals("ab Box(ab)\n5.25\nRex says Woof\nRex fetches\nRex, Rex says Woof\nCat says ...\nWoof\n{} {}\n", run.out);
    }

    @Test
    void enumAndInterfaceFromAnImpl() throws Exception {
        // Lamp lists Named after interfaces but does not declare label() itself; LampImpl supplies
        // it, which lets run pass Lamps to a helper that takes a Named.
        ProgramRunner p = new ProgramRunner(dir).file("src/e/Color.tj", """
                package e;
                public enum Color {
                    RED, GREEN, BLUE
                }
                """).file("src/e/Named.tj", """
                package e;
                public interface Named {
                    String label();
                }
                """).file("src/e/Lamp.tj", """
                package e;
                public typedef Lamp interfaces Named {
                    Lamp(Color c);
                    Color color();
                }
                """).file("src/e/LampImpl.tj", """
                package e;
                typeimpl LampImpl implements Lamp {
                    private Color c;
                    public LampImpl(Color col) {
                        c = col;
                    }
                    public Color color() {
                        return c;
                    }
                    public String label() {
                        return "lamp " + c.name();
                    }
                }
                """);
        Result run = run(p, "e", "", """
                    public void run() {
                        Color g = Color.GREEN;
                        IO.println(g);
                        IO.println(g == Color.GREEN);
                        IO.println(g != Color.RED);
                        IO.println(g.tjCompareTo(Color.BLUE));
                        IO.println(Color.valueOf("BLUE").name());
                        for (Color c : Color.getConstants()) {
                            if (c != g) {
                                IO.println(c.name() + " " + c.tjCompareTo(Color.RED));
                            }
                        }
                        Lamp l = new Lamp(Color.BLUE);
                        IO.println(l.color() == Color.BLUE);
                        IO.println(describe(new Lamp(Color.RED)) + ", " + describe(l));
                    }
                    private String describe(Named n) {
                        return n.label();
                    }
                """, "e.Lamp=e.LampImpl");
        // Traced with declaration positions RED 0, GREEN 1, BLUE 2: GREEN against BLUE gives -1,
        // and in the loop, which skips GREEN, RED against RED gives 0 and BLUE against RED gives
        // 2, so here tjCompareTo yields the difference of positions rather than only its sign.
        assertEquals("GREEN\ntrue\ntrue\n-1\nBLUE\nRED 0\nBLUE 2\ntrue\nlamp RED, lamp BLUE\n", run.out);
    }

    @Test
    void staticTypedefMethodsWithJavaTypesLoad() throws Exception {
        // A typeimpl cannot use Java's primitive types, but a typedef can, and its static methods
        // get bodies that pass their arguments on and return the result with the right instructions.
        Result compiled = new ProgramRunner(dir).file("src/p/U.tj", """
                package p;
                public typedef U {
                    static int size();
                    static Number count(int a, long b, String c);
                    static Number name(String s);
                }
                """).compile();
        // U has no typeimpl, so the test only compiles it and loads the result instead of running
        // a program.
        assertEquals(0, compiled.status, compiled.toString());
        // The loader reads the compiled out directory with the test's own loader as parent, so
        // runtime classes that U refers to resolve; initialize true makes forName link and
        // initialize U, so invalid instructions in the generated static bodies would make it
        // throw.
        try (URLClassLoader loader = new URLClassLoader(new URL[] { dir.resolve("out").toUri().toURL() }, getClass().getClassLoader())) {
            assertEquals("p.U", Class.forName("p.U", true, loader).getName());
        }
    }

    private static final String TYPEDEF = "package p;\n\npublic typedef T {\n    T();\n    void run();\n}\n";
    private static final String IMPL = "package p;\n\ntypeimpl TImpl implements T {\n    public TImpl() {\n    }\n\n"
            + "    public void run() {\n    }\n}\n";

    /** Compiles p.T and p.TImpl and checks that tjc fails with the given file, line and message. */
    private void assertError(String typedef, String impl, String expected) throws Exception {
        // Each call uses a new runner on the shared test directory and writes exactly T.tj and
        // TImpl.tj below src.
        Result compiled = new ProgramRunner(dir).file("src/p/T.tj", typedef).file("src/p/TImpl.tj", impl).compile();
        // Status 1 is required exactly, not just any non-zero value, and contains allows other
        // messages around the expected one.
        assertEquals(1, compiled.status, compiled.toString());
        assertTrue(compiled.err.contains(expected), compiled.err);
    }

    @Test
    void publicImplMethodMissingFromTypedef() throws Exception {
        assertError(TYPEDEF, IMPL.replace("    public void run() {", "    public void extra() {\n    }\n\n    public void run() {"),
                "src/p/TImpl.tj: line 7: extra ()V does not exist in typedef");
    }

    @Test
    void publicOnTypedefMember() throws Exception {
        assertError(TYPEDEF.replace("    void run();", "    public void run();"), IMPL,
                "src/p/T.tj: line 5: All methods in typedef are public");
    }

    @Test
    void javaPrimitiveType() throws Exception {
        assertError(TYPEDEF, IMPL.replace("    public void run() {", "    public void run() {\n        int x = 1;"),
                "src/p/TImpl.tj: line 8: Java basic type not allowed in dortetia");
    }

    @Test
    void implementingTypeVariable() throws Exception {
        assertError(TYPEDEF, IMPL.replace("typeimpl TImpl implements T", "typeimpl TImpl<U> implements U"),
                "src/p/TImpl.tj: line 3: Can not implement type variable U");
    }

    @Test
    void implMissingMethodOfSuperinterface() throws Exception {
        Result compiled = new ProgramRunner(dir).file("src/p/J.tj", "package p;\npublic interface J {\n    String label();\n}\n")
                .file("src/p/I.tj", "package p;\npublic interface I extends p.J {\n    String tag();\n}\n")
                .file("src/p/T.tj", TYPEDEF.replace("typedef T", "typedef T interfaces I"))
                .file("src/p/TImpl.tj", IMPL.replace("    public void run() {", "    public String tag() {\n        return \"t\";\n    }\n\n    public void run() {"))
                .compile();
        assertEquals(1, compiled.status, compiled.toString());
        assertTrue(compiled.err.contains("src/p/TImpl.tj: line 3: Missing method label in typeimpl"), compiled.err);
    }

    @Test
    void staticFieldInitializerOfAnotherType() throws Exception {
        assertError(TYPEDEF, IMPL.replace("    public TImpl() {", "    private static Number count = \"x\";\n\n    public TImpl() {"),
                "src/p/TImpl.tj: line 4: Incompatible types dortetia/lang/Number : java/lang/String");
    }

    @Test
    void typedefWithoutThatConstructor() throws Exception {
        assertError(TYPEDEF.replace("    T();", "    T(String s);"), IMPL.replace("public TImpl() {", "public TImpl(String s) {")
                .replace("    public void run() {", "    public void run() {\n        T t = new T();"),
                "src/p/TImpl.tj: line 8: Constructor not found in typedef T");
    }

    @Test
    void unknownTypeName() throws Exception {
        assertError(TYPEDEF, IMPL.replace("    public void run() {", "    public void run() {\n        Nowhere x = null;"),
                "src/p/TImpl.tj: line 8: Type Nowhere not found");
    }
}
