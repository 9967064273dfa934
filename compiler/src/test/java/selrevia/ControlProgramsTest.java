package selrevia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import selrevia.ProgramRunner.Result;

/**
 * Programs with statements, operators, literals, closures, typeswitch and exceptions, compiled by
 * tjc and run by tj; and the errors for the constructs DorteTia leaves out.
 */
class ControlProgramsTest {

    /**
     * A typedef with a no-argument constructor and a run method, used as the entry point of every
     * program here.
     */
    private static final String TYPEDEF = "package p;\n\npublic typedef T {\n    T();\n    void run();\n}\n";

    @TempDir
    Path dir;

    /** p.TImpl with the given members; they start at line 9. */
    private ProgramRunner program(String members) throws Exception {
        return new ProgramRunner(dir).file("src/p/T.tj", TYPEDEF).file("src/p/TImpl.tj", "package p;\n\nimport dortetia.util.Sorter;\n\n"
                + "typeimpl TImpl implements T {\n    public TImpl() {\n    }\n\n" + members + "}\n");
    }

    private static Result run(ProgramRunner p, String... impls) throws Exception {
        // Extra arguments are further typedef=impl bindings, as for the exception typedef in
        // throwCatchAndAssert.
        return p.compileAndRun("p.T", "p.T=p.TImpl", impls);
    }

    private void assertError(String members, String error) throws Exception {
        Result compiled = program(members).compile();
        assertEquals(1, compiled.status, compiled.toString());
        // The whole standard error must match, so tjc may report only this one error, followed by
        // a newline.
        assertEquals("Error:\n\tsrc/p/TImpl.tj: " + error + "\n", compiled.err);
    }

    @Test
    void statementsOperatorsAndLiterals() throws Exception {
        // In the text blocks \\ becomes a single backslash, so the program source holds escapes
        // such as \" and \n for tjc to decode.
        Result r = run(program("""
                    public void run() {
                        Number i = 0;
                        Number sum = 0;
                        while (i < 10) {
                            i = i + 1;
                            if (i == 3) {
                                continue;
                            }
                            if (i > 7) {
                                break;
                            }
                            sum = sum + i;
                        }
                        IO.println("while " + sum + " " + i);
                        Number k = 0;
                        do {
                            k = k + 2;
                            if (k == 4) {
                                continue;
                            }
                            IO.print(k + " ");
                        } while (k < 8);
                        IO.println("do " + k);
                        List<String> l = new List<String>();
                        l.add("a");
                        l.add("b");
                        l.add("c");
                        l.add("d");
                        for (String s : l) {
                            if (s == "b") {
                                continue;
                            } else if (s == "d") {
                                break;
                            } else {
                                IO.print(s);
                            }
                        }
                        IO.println(" " + sign(-5) + sign(0) + sign(7));
                        IO.println(55 / 2 + " " + (1 / 3 + 1 / 6) + " " + 123456789012345678901234567890 * 10 + " " + (2 - 5 * 3 / 4) + " " + (0.1 + 0.2));
                        IO.println((- -i + 1) + " " + (10 + -i * 2) + " " + (2 < -i + 9));
                        IO.println((1 < 2) + " " + (2 <= 2) + " " + (3 > 4) + " " + (3 >= 4) + " " + (3 == 3.0) + " " + (2 != 2)
                            + " " + ("a" < "b") + " " + ("b" <= "a") + " " + ("x" == "x") + " " + ("x" != "y"));
                        IO.println("s" + 1 + true + null + 'a' + ('a' + 1));
                        IO.println("q\\"\\\\\\u0041\\101\\tz\\n" + ('\\n' == 10) + '\\t');
                        if (false && boom()) {
                            IO.println("not reached");
                        }
                        IO.println(true || boom());
                        IO.println(true && boom());
                        IO.println(!(false || boom()));
                    }

                    private String sign(Number n) {
                        if (n < 0) {
                            return "neg";
                        } else if (n == 0) {
                            return "zero";
                        } else {
                            return "pos";
                        }
                    }

                    private Boolean boom() {
                        IO.print("boom ");
                        return true;
                    }
                """));
        // Char values join strings as numbers: 'a' gives 97, 'a' + 1 gives 98 and '\t' after true
        // gives 9, while the unicode and octal escapes both print A. boom runs only when its
        // operand is evaluated, so false && and true || skip it and "boom" appears just for true
        // && boom() and false || boom().
        assertEquals(0, r.status, r.toString());
        // The while loop skips 3 with continue and breaks at 8, so sum = 1+2+4+5+6+7 = 25 and i =
        // 8; in the do loop, continue at k = 4 still tests k < 8, so it prints 2 6 8. Number
        // arithmetic is decimal: 55/2 is 27.5, 1/3+1/6 is 0.5, 2-5*3/4 is -1.75 and 0.1+0.2 is
        // 0.3; with i = 8, - -i+1 is 9 and 10+-i*2 is -6.
        assertEquals("while 25 8\n2 6 8 do 8\nac negzeropos\n27.5 0.5 1234567890123456789012345678900 -1.75 0.3\n9 -6 false\n"
                + "true true false false true false true false true true\ns1truenull9798\nq\"\\AA\tz\ntrue9\n"
                + "true\nboom true\nboom false\n", r.out);
    }

    @Test
    void conditionalOperatorIsRejected() throws Exception {
        assertError("""
                    public void run() {
                        IO.println(1 < 2 ? "y" : "n");
                    }
                """, "line 10: ? expression : expression not supported in DorteTia");
    }

    @Test
    void closures() throws Exception {
        // The bracket after closure declares variables the body can use, each with its initial
        // value; <T> gives the return type, a closure without it returns nothing, and
        // closuredec<R>(params) declares a closure type.
        Result r = run(program("""
                    public void run() {
                        Number base = 10;
                        closuredec<Number>(Number, Number) add = closure [Number b = base; String tag = "add";] <Number> (Number x, Number y) {
                            IO.println(tag + " " + b);
                            return b + x + y;
                        };
                        IO.println(add(1, 2));
                        closuredec(String) say = closure (String s) {
                            IO.println("say " + s);
                        };
                        say("hi");
                        IO.println(2 * closure <Number> (Number a) { return a * a; } (7));
                        base = base + closure [String s = "abc";] <Number> () { return s.length(); } ();
                        IO.println(base);
                        closuredec<closuredec<Number>(Number)>(Number) adder = closure <closuredec<Number>(Number)> (Number a) {
                            return closure [Number x = a;] <Number> (Number v) { return x + v; };
                        };
                        IO.println(twice(adder(5), 1));
                        List<String> words = new List<String>();
                        words.add("pear");
                        words.add("fig");
                        words.add("banana");
                        Sorter.<String>sort(words, closure <Number> (String a, String b) { return a.length() - b.length(); });
                        IO.println(words);
                        List<Number> l = new List<Number>();
                        l.add(3);
                        l.add(1);
                        l.add(2);
                        Sorter.<Number>sort(l, closure <Number> (Number a, Number b) { return b - a; });
                        IO.println(l);
                        IO.println(say);
                    }

                    private Number twice(closuredec<Number>(Number) f, Number v) {
                        return f(f(v));
                    }
                """));
        assertEquals(0, r.status, r.toString());
        // add prints "add 10" and returns 10+1+2 = 13; the closure called in place gives 2*49 =
        // 98; base becomes 10 + "abc".length() = 13; adder(5) returns a closure adding 5, so twice
        // gives 1+5+5 = 11. The comparators order by length (fig, pear, banana) and by b - a ([3,
        // 2, 1]); printing a closure shows its parameter types.
        assertEquals("add 10\n13\nsay hi\n98\n13\n11\n[fig, pear, banana]\n[3, 2, 1]\nClosure(java.lang.String)\n", r.out);
    }

    @Test
    void typeswitchNarrowsEachCase() throws Exception {
        // Inside each case o has that case's type, so String methods and Number arithmetic apply
        // without a cast; continue and break inside a case act on the enclosing for loop.
        Result r = run(program("""
                    public void run() {
                        List<Object> l = new List<Object>();
                        l.add("hello");
                        l.add(41);
                        l.add(new List<String>());
                        l.add(true);
                        l.add("skip");
                        l.add("end");
                        l.add("never");
                        for (Object o : l) {
                            typeswitch (o) {
                                case Collection<?> {
                                    IO.println("collection");
                                }
                                case String {
                                    if (o == "skip") {
                                        continue;
                                    }
                                    if (o == "end") {
                                        break;
                                    }
                                    IO.println("string " + o.length() + " " + o.toUpperCase());
                                }
                                case Number {
                                    IO.println("number " + (o + 1));
                                }
                                case List<?> {
                                    IO.println("list " + o.size());
                                }
                                default {
                                    IO.println("other " + o);
                                }
                            }
                            IO.println(describe(o));
                        }
                    }

                    private String describe(Object o) {
                        typeswitch (o) {
                            case Number {
                                return "N" + o * 2;
                            }
                            default {
                                return "D";
                            }
                        }
                    }
                """));
        assertEquals(0, r.status, r.toString());
        // "skip" continues before describe runs and "end" breaks, so "never" is not printed; the
        // empty list prints "list 0", so the Collection<?> case listed first is not taken for it;
        // true falls to default; describe gives N82 for 41 and D otherwise.
        assertEquals("string 5 HELLO\nD\nnumber 42\nN82\nlist 0\nD\nother true\nD\n", r.out);
    }

    @Test
    void typeswitchDuplicateCaseAndMissingDefault() throws Exception {
        String members = """
                    public void run() {
                        Object o = 1;
                        typeswitch (o) {
                            case String {
                            }
                            case String {
                            }
                            default {
                            }
                        }
                    }
                """;
        assertError(members, "line 14: Duplicate case label in typeswitch");
        assertError(members.replace("default {", "case Number {"), "line 12: missing default case in typeswitch");
    }

    @Test
    void throwCatchAndAssert() throws Exception {
        // The loop passes 1, 0, 2, -1 and 5 to check: 0 throws the checked Oops, whose catch
        // prints and continues past "next"; -1 breaks out of the loop from inside try, so 5 is
        // never checked.
        ProgramRunner p = program("""
                    public void run() {
                        List<Number> l = new List<Number>();
                        l.add(1);
                        l.add(0);
                        l.add(2);
                        l.add(-1);
                        l.add(5);
                        for (Number n : l) {
                            try {
                                if (n < 0) {
                                    break;
                                }
                                IO.println(check(n));
                            } catch (Oops e) {
                                IO.println(e.what());
                                continue;
                            }
                            IO.println("next");
                        }
                        try {
                            try {
                                throw new IllegalArgumentException("inner");
                            } catch (IllegalArgumentException e) {
                                throw new RuntimeException("outer", e);
                            }
                        } catch (RuntimeException e) {
                            IO.println(e.getMessage() + " from " + e.getCause().getMessage());
                        }
                        try {
                            IO.println(1 / 0);
                        } catch (ArithmeticException e) {
                            IO.println("arithmetic");
                        }
                        try {
                            l.get(5);
                            ;
                        } catch (IndexOutOfBoundsException e) {
                            IO.println("index");
                        }
                        try {
                            boom("last");
                        } catch (IllegalStateException e) {
                            IO.println("caught " + e.getMessage());
                        }
                        IO.println(safe());
                        assert 1 < 2 && "a" != "b";
                        assert 2 > 1 : "fine";
                        IO.println("asserts hold");
                        assert 1 == 2 : "one is not " + 2;
                        IO.println("not reached");
                    }

                    private String check(Number n) throws Oops {
                        if (n == 0) {
                            throw new Oops("zero");
                        }
                        return "ok " + 10 / n;
                    }

                    private void boom(String s) {
                        throw new IllegalStateException(s);
                    }

                    private String safe() {
                        try {
                            return "returned";
                        } catch (RuntimeException e) {
                            return "not reached";
                        }
                    }
                """).file("src/p/Oops.tj", "package p;\n\npublic typedef Oops extends TJException {\n    Oops(String m);\n    String what() throws Oops, IllegalStateException;\n}\n")
                .file("src/p/OopsImpl.tj", "package p;\n\ntypeimpl OopsImpl implements Oops {\n    private String m;\n\n"
                        + "    public OopsImpl(String mm) {\n        m = mm;\n    }\n\n    public String what() throws Oops, IllegalStateException {\n        return \"oops \" + m;\n    }\n}\n");
        // Oops is a typedef extending TJException with its own typeimpl, so the run passes a
        // second binding for it.
        Result r = run(p, "p.Oops=p.OopsImpl");
        // The last assert fails, so the run ends with status 1 after every line before it has
        // printed.
        assertEquals(1, r.status, r.toString());
        // 10 / n gives ok 10 and ok 5; 1 / 0 still throws ArithmeticException; get(5) on the
        // five-element list is out of range; safe returns from inside its try.
        assertEquals("ok 10\nnext\noops zero\nok 5\nnext\nouter from inner\narithmetic\nindex\ncaught last\nreturned\nasserts hold\n", r.out);
        // The message comes from the string after the colon, and the stack frame names TImpl.tj,
        // so the class records the tj source file name.
        assertTrue(r.err.startsWith("Exception in thread \"main\" java.lang.AssertionError: one is not 2\n\tat p.TImpl.run(TImpl.tj)"), r.err);
    }

    @Test
    void finallyIsRejected() throws Exception {
        assertError("""
                    public void run() {
                        try {
                            IO.println("try");
                        } catch (RuntimeException e) {
                        } finally {
                            IO.println("finally");
                        }
                    }
                """, "line 13: finally not supported in DorteTia");
    }
}
