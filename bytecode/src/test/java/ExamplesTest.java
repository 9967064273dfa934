/*
 * Each test first runs a generator class on the test's own class path, with the temporary
 * directory as working directory, so the class file it writes lands there. The written class is
 * then started from that directory with class path ".", and its exit status and output are
 * checked. The java helper returns a two-element array: the exit status as text, then all merged
 * output. The last test also moves and packs generated class files so that ReadPath meets a jar, a
 * directory and a loose class file.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Runs the example generators of the default package as the README does, and the classes they
 * write, each in a JVM of its own.
 */
class ExamplesTest {

    @TempDir
    Path dir;

    /** Runs java with the given arguments in dir; returns the exit status and the joined output. */
    private String[] java(String classPath, String... args) throws Exception {
        // Starts from the java launcher of the JDK that runs the tests, so every child JVM matches
        // it; the caller's arguments are appended after the class path unchanged.
        List<String> cmd = new ArrayList<>(Arrays.asList(System.getProperty("java.home") + "/bin/java", "-cp", classPath));
        cmd.addAll(Arrays.asList(args));
        // stderr is merged into stdout, so verifier errors and stack traces appear in the returned
        // output, and relative paths such as "." resolve against dir.
        Process p = new ProcessBuilder(cmd).directory(dir.toFile()).redirectErrorStream(true).start();
        // The output is read to its end before waitFor, so a child that writes much cannot stall
        // on a full pipe while the test waits.
        String out = new String(p.getInputStream().readAllBytes());
        return new String[] { String.valueOf(p.waitFor()), out };
    }

    private void generate(String generator) throws Exception {
        // The generator needs the test class path, where both it and the library live.
        String[] r = java(System.getProperty("java.class.path"), generator);
        // The output is the failure message, so a generator error shows its stack trace.
        assertEquals("0", r[0], r[1]);
    }

    @Test
    void halloWeltPrintsAndExits255() throws Exception {
        generate("HalloWeltGenerator");
        // -Xverify:all makes the JVM verify the generated class even though it was loaded from the
        // class path.
        String[] r = java(".", "-Xverify:all", "HalloWelt");
        assertEquals("255", r[0]);
        assertEquals("Hallo Welt", r[1].trim());
    }

    @Test
    void ninetyNineBottlesSingsDownToZero() throws Exception {
        generate("NinetyNineBottlesOfBeerGenerator");
        // "2" starts the song at two bottles, so the whole run, including the singular and the
        // zero line, stays short.
        String[] r = java(".", "-Xverify:all", "NinetyNineBottlesOfBeer", "2");
        assertEquals("0", r[0], r[1]);
        assertTrue(r[1].startsWith("2 bottles of beer on the wall,"), r[1]);
        assertTrue(r[1].contains("1 bottle of beer.\nTake one down, pass it around,\n0 bottles of beer on the wall,"), r[1]);
        // With no argument the song starts at 99.
        String song = java(".", "NinetyNineBottlesOfBeer")[1];
        assertTrue(song.startsWith("99 bottles of beer on the wall,\n99 bottles of beer.\n"), song);
        assertTrue(song.endsWith("0 bottles of beer.\n"), song);
        // A non-integer argument only prints this message.
        assertEquals("Expecting integer argument.", java(".", "NinetyNineBottlesOfBeer", "x")[1].trim());
    }

    @Test
    void nestTestClassLoadsAndPrintsItsField() throws Exception {
        generate("NestTest");
        String[] r = java(".", "-Xverify:all", "OuterClass");
        assertEquals("0", r[0], r[1]);
        assertEquals("null", r[1].trim());
    }

    @Test
    void readPathReadsJarsDirectoriesAndClassFiles() throws Exception {
        generate("HalloWeltGenerator");
        generate("NestTest");
        // OuterClass.class is moved into a/b, so ReadPath must walk subdirectories to find it.
        File sub = dir.resolve("a/b").toFile();
        assertTrue(sub.mkdirs());
        Files.move(dir.resolve("OuterClass.class"), sub.toPath().resolve("OuterClass.class"));
        // HalloWelt is stored under x/ in the jar, yet the expected output names it HalloWelt, so
        // the printed name is taken from the class data, not the entry path.
        try (JarOutputStream jar = new JarOutputStream(new FileOutputStream(dir.resolve("h.jar").toFile()))) {
            jar.putNextEntry(new ZipEntry("x/HalloWelt.class"));
            jar.write(Files.readAllBytes(dir.resolve("HalloWelt.class")));
        }
        // Arguments are a jar, a directory and a single class file; the expected output follows
        // that order, each class name followed by a tab-indented 51.0.
        String[] r = java(System.getProperty("java.class.path"), "ReadPath", "h.jar", "a", "HalloWelt.class");
        assertEquals("0", r[0], r[1]);
        assertEquals("HalloWelt\n\t51.0\nOuterClass\n\t51.0\nHalloWelt\n\t51.0\n", r[1]);
        // With no arguments, the running JDK's own modules are read.
        r = java(System.getProperty("java.class.path"), "ReadPath");
        // Only the last 2000 characters are shown on failure, because the full listing is very
        // long.
        assertEquals("0", r[0], r[1].substring(Math.max(0, r[1].length() - 2000)));
        // More than 20000 lines are expected, java/lang/Object among them.
        assertTrue(r[1].contains("\njava/lang/Object\n\t") && r[1].split("\n").length > 20000, r[1].substring(0, 200));
    }
}
