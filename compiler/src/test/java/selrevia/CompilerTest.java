/*
 * Drives the tjc compiler and the tj launcher through ProgramRunner on files written into a
 * temporary directory, checking exit status, standard output, standard error and the class files
 * produced. TYPEDEF and IMPL form a small typedef and typeimpl pair that several tests share. Each
 * test compiles with chosen options and then runs the result with tj, which uses -Ximpl to bind a
 * typedef to the class that implements it.
 */
package selrevia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.spi.ToolProvider;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import selrevia.ProgramRunner.Result;

/**
 * tjc from its start: options, the class files it writes, and how it reports errors.
 */
class CompilerTest {

    private static final String TYPEDEF = "package hello;\n\npublic typedef Hello {\n    Hello();\n    void run();\n}\n";
    /**
     * The printed text holds a non-ASCII letter, so the output shows whether the source was read
     * with the right -encoding.
     */
    private static final String IMPL = "package hello;\n\ntypeimpl HelloImpl implements Hello {\n    public HelloImpl() {\n    }\n\n"
            + "    public void run() {\n        IO.println(\"Hello, W\u00f6rld!\");\n    }\n}\n";

    @TempDir
    Path dir;

    @Test
    void usageVersionAndHelp() throws Exception {
        ProgramRunner tjc = new ProgramRunner(dir);
        // With no arguments tjc prints its usage to standard error and exits with status 1; -help
        // and -version also write to standard error but exit with 0.
        Result none = tjc.tjc();
        assertEquals(1, none.status);
        assertTrue(none.err.startsWith("Usage: tjc <files> <args>"), none.err);
        Result help = tjc.tjc("-help");
        assertEquals(0, help.status);
        assertTrue(help.err.contains("-sourcepath <path>"), help.err);
        Result version = tjc.tjc("-version");
        assertEquals(0, version.status);
        assertTrue(version.err.startsWith("DorteTia compiler version 0.1.4"), version.err);
    }

    @Test
    void typedefAndImplCompileToClassesThatRun() throws Exception {
        ProgramRunner p = new ProgramRunner(dir).file("src/hello/Hello.tj", TYPEDEF).file("src/hello/HelloImpl.tj", IMPL);
        // Both sources are named on the command line; -d sets the output root, and classes land in
        // package directories below it such as out/hello.
        Result compiled = p.tjc("src/hello/Hello.tj", "src/hello/HelloImpl.tj", "-d", "out", "-sourcepath", "src", "-encoding", "UTF-8");
        assertEquals(0, compiled.status, compiled.toString());
        assertTrue(Files.exists(dir.resolve("out/hello/Hello.class")));

        ByteArrayOutputStream javap = new ByteArrayOutputStream();
        // javap from the running JDK inspects the emitted class; the expected line shows the
        // implementation compiles to a final class that extends the typedef's class.
        ToolProvider.findFirst("javap").get().run(new PrintStream(javap), System.err, "-p", "-cp", dir.resolve("out").toString(), "hello.HelloImpl");
        assertTrue(javap.toString().contains("public final class hello.HelloImpl extends hello.Hello"), javap.toString());

        // The first tj argument is the text fed to standard input, empty here; after the -Ximpl
        // binding come the entry typedef and the method to call.
        Result run = p.tj("", "-cp", "out", "-Ximpl", "hello.Hello=hello.HelloImpl", "hello.Hello", "run");
        assertEquals(0, run.status, run.toString());
        assertEquals("Hello, W\u00f6rld!\n", run.out);
    }

    @Test
    void classPathSourcePathAndEncoding() throws Exception {
        ProgramRunner p = new ProgramRunner(dir).file("src/hello/Hello.tj", TYPEDEF)
                .file("app/app/Main.tj", "package app;\n\npublic typedef Main {\n    Main();\n    void go();\n}\n");
        Files.createDirectories(dir.resolve("src2/hello"));
        // The impl is stored as Latin-1 bytes, so the ö is a single byte that only -encoding
        // ISO-8859-1 reads back as the same letter.
        Files.write(dir.resolve("src2/hello/HelloImpl.tj"), IMPL.getBytes(StandardCharsets.ISO_8859_1));
        p.file("app/app/MainImpl.tj", "package app;\n\nimport hello.Hello;\n\ntypeimpl MainImpl implements Main {\n"
                + "    public MainImpl() {\n    }\n\n    public void go() {\n        Hello h = new Hello();\n        h.run();\n    }\n}\n");
        // The impl finds its typedef through -sourcepath, and reads Latin-1 with -encoding.
        Result lib = p.tjc("-d", "lib", "-sourcepath", "src", "-encoding", "ISO-8859-1", "src2/hello/HelloImpl.tj");
        assertEquals(0, lib.status, lib.toString());
        // Only HelloImpl.tj was named, yet Hello.class exists: the typedef was found through
        // -sourcepath src and compiled as well.
        assertTrue(Files.exists(dir.resolve("lib/hello/Hello.class")));
        // The program then uses them from -cp, without their sources.
        Result withoutCp = p.tjc("-d", "out", "-sourcepath", "app", "app/app/Main.tj", "app/app/MainImpl.tj");
        // With only -sourcepath app, hello.Hello cannot be found, so compiling MainImpl fails with
        // status 1.
        assertEquals(1, withoutCp.status, withoutCp.toString());
        Result compiled = p.tjc("-cp", "lib", "-d", "out", "-sourcepath", "app", "app/app/Main.tj", "app/app/MainImpl.tj");
        assertEquals(0, compiled.status, compiled.toString());
        // Because the hello classes come from -cp lib, tjc does not write them again into out.
        assertFalse(Files.exists(dir.resolve("out/hello/Hello.class")));
        // The class path uses ':' as its separator; Hello, which MainImpl creates with new
        // Hello(), gets its own -Ximpl binding beside the one for app.Main.
        Result run = p.tj("", "-cp", "lib:out", "-Ximpl", "hello.Hello=hello.HelloImpl", "-Ximpl", "app.Main=app.MainImpl", "app.Main", "go");
        assertEquals("Hello, W\u00f6rld!\n", run.out, run.toString());
    }

    @Test
    void errorsEndInErrorWithFileAndLine() throws Exception {
        ProgramRunner p = new ProgramRunner(dir).file("src/hello/Hello.tj", TYPEDEF.replace("void run();", "void run()"))
                .file("src/hello/Other.tj", TYPEDEF);
        Result syntax = p.tjc("-sourcepath", "src", "-d", "out", "src/hello/Hello.tj");
        assertEquals(1, syntax.status);
        // An error goes to standard error as "Error:", a newline, a tab, the file path as given,
        // then the line number.
        assertTrue(syntax.err.startsWith("Error:\n\tsrc/hello/Hello.tj: line 6: "), syntax.err);

        Result misnamed = p.tjc("-sourcepath", "src", "-d", "out", "src/hello/Other.tj");
        assertEquals(1, misnamed.status);
        assertTrue(misnamed.err.contains("Hello must be declared in a file named Hello.tj"), misnamed.err);

        Result missing = p.tjc("-d", "out", "src/hello/Missing.tj");
        assertEquals(1, missing.status);
        // A source file that does not exist is reported with its path in the same format.
        assertTrue(missing.err.startsWith("Error:\n\tsrc/hello/Missing.tj"), missing.err);

        Result debug = p.tjc("-debug", "-d", "out", "src/hello/Missing.tj");
        assertEquals(1, debug.status);
        // -debug makes tjc print the underlying Java exception instead of the formatted message.
        assertTrue(debug.err.startsWith("java.io.FileNotFoundException"), debug.err);
    }

    @Test
    void exampleRunsAsTheReadmeSays() throws Exception {
        ProgramRunner p = new ProgramRunner(dir);
        for (String name : new String[] { "Greeter.tj", "GreeterImpl.tj", "Greeter.tjt" }) {
            // The example sources are read relative to the working directory and copied into the
            // temporary directory, so the compiled classes are written there.
            p.file("examples/greet/" + name, Files.readString(Path.of("../examples/greet", name)));
        }
        Result compiled = p.tjc("-sourcepath", "examples", "-d", "examples/classes", "examples/greet/Greeter.tj", "examples/greet/GreeterImpl.tj");
        assertEquals(0, compiled.status, compiled.toString());
        // No -Ximpl is given; the class path holds both the compiled classes and the examples
        // directory, and World is passed on after the method name.
        Result run = p.tj("", "-cp", "examples/classes:examples", "greet.Greeter", "run", "World");
        // The sum 1 + 1/2 + 1/3 + 1/4, which is 25/12, prints as a rounded decimal and not as a
        // fraction.
        assertEquals("Hello, World!\n1 + 1/2 + 1/3 + 1/4 = 2.083333333333333333333333333333333\ntj\nclosure\ntypedef\ntypeimpl\n", run.out, run.toString());
    }
}
