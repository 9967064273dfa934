/*
 * Checks the exact text printed by the main methods of several compiler and library classes,
 * reading standard output for some and standard error for others.
 */
package selrevia;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import selrevia.ProgramRunner.Result;

/**
 * The diagnostic main methods of the compiler and the utilities run to their end, each in a JVM of
 * its own, and print their findings.
 */
class DiagnosticsTest {

    @TempDir
    Path dir;

    /**
     * The exit status must be 0 before any output is checked; on failure the whole result is
     * shown.
     */
    private Result run(String mainClass) throws Exception {
        Result r = new ProgramRunner(dir).main(mainClass);
        assertEquals(0, r.status, r.toString());
        return r;
    }

    @Test
    void methodResolverFindsListGet() throws Exception {
        assertEquals("get (I)Ljava/lang/Object;\n", run("symbol.MethodResolver").out);
    }

    @Test
    void methodFinderFindsPrintInt() throws Exception {
        assertEquals("print (I)V\n", run("dortetia.methods.MethodFinder").err);
    }

    @Test
    void typeCheckerAcceptsArrayListForListOfWildcard() throws Exception {
        Result r = run("dortetia.generics.check.TypeChecker");
        // The type checker must print nothing on either stream.
        assertEquals("", r.out + r.err);
    }

    @Test
    void stackMapGeneratorChopsTwo() throws Exception {
        assertEquals("Chop2\n", run("symbol.StackMapGenerator").err);
    }

    @Test
    void javaNumberParserParsesAHexFloatBothWays() throws Exception {
        assertEquals("2830.7453002929688\n2830.7453002929688\n", run("dortetia.util.JavaNumberParser").err);
    }
}
