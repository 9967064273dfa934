package selrevia;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Writes DorteTia sources into a directory, compiles them with tjc (selrevia.Main) and runs them
 * with tj (dortetia.runtime.Run), each in a JVM of its own, on the classes the build made.
 */
public final class ProgramRunner {

    private static final Path ROOT = Paths.get("").toAbsolutePath().getParent();
    private static final String RUNTIME = classes("utils") + File.pathSeparator + classes("runtime");
    private static final String COMPILER = classes("compiler") + File.pathSeparator + classes("bytecode")
            + File.pathSeparator + RUNTIME;

    /** What a program printed and its exit status. */
    public static final class Result {
        public final int status;
        public final String out;
        public final String err;

        Result(int status, String out, String err) {
            this.status = status;
            this.out = out;
            this.err = err;
        }

        @Override
        public String toString() {
            return "status " + status + "\nout:\n" + out + "\nerr:\n" + err;
        }
    }

    private final Path dir;

    public ProgramRunner(Path dir) {
        this.dir = dir;
    }

    private static String classes(String module) {
        return ROOT.resolve(module).resolve("target/classes").toString();
    }

    /** Writes a file below the runner's directory, e.g. {@code src/p/T.tj}. */
    public ProgramRunner file(String path, String text) throws IOException {
        Path p = dir.resolve(path);
        Files.createDirectories(p.getParent());
        Files.write(p, text.getBytes(StandardCharsets.UTF_8));
        return this;
    }

    /** Runs tjc in the runner's directory. */
    public Result tjc(String... args) throws Exception {
        return java(COMPILER, "", "selrevia.Main", args);
    }

    /** Compiles every .tj file below src, with src as source path, into out. */
    public Result compile() throws Exception {
        List<String> args = new ArrayList<>(Arrays.asList("-sourcepath", "src", "-d", "out"));
        try (Stream<Path> files = Files.walk(dir.resolve("src"))) {
            args.addAll(files.filter(f -> f.toString().endsWith(".tj")).map(f -> dir.relativize(f).toString()).sorted()
                    .collect(Collectors.toList()));
        }
        return tjc(args.toArray(new String[0]));
    }

    /** Runs a class's main method in the runner's directory, on the compiler's class path. */
    public Result main(String mainClass, String... args) throws Exception {
        return java(COMPILER, "", mainClass, args);
    }

    /** Runs tj in the runner's directory with the given standard input. */
    public Result tj(String stdin, String... args) throws Exception {
        return java(RUNTIME, stdin, "dortetia.runtime.Run", args);
    }

    /**
     * Compiles src into out, then runs the typedef's method run() with the implementations given,
     * e.g. {@code p.T=p.TImpl}.
     */
    public Result compileAndRun(String type, String impl, String... moreImpls) throws Exception {
        Result compiled = compile();
        if (compiled.status != 0) {
            throw new AssertionError("tjc failed: " + compiled);
        }
        List<String> args = new ArrayList<>(Arrays.asList("-cp", "out", "-Ximpl", impl));
        for (String more : moreImpls) {
            args.addAll(Arrays.asList("-Ximpl", more));
        }
        args.addAll(Arrays.asList(type, "run"));
        return tj("", args.toArray(new String[0]));
    }

    private Result java(String classPath, String stdin, String main, String... args) throws Exception {
        List<String> cmd = new ArrayList<>(Arrays.asList(System.getProperty("java.home") + "/bin/java", "-cp", classPath, main));
        cmd.addAll(Arrays.asList(args));
        Process p = new ProcessBuilder(cmd).directory(dir.toFile()).redirectError(dir.resolve(".err").toFile()).start();
        p.getOutputStream().write(stdin.getBytes(StandardCharsets.UTF_8));
        p.getOutputStream().close();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        int status = p.waitFor();
        return new Result(status, out, new String(Files.readAllBytes(dir.resolve(".err")), StandardCharsets.UTF_8));
    }
}
