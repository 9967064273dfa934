/*
 * Runs the launcher end to end, each case in a child process, and checks its exit status and its
 * merged output. layOut runs once before all tests and builds a temporary TEAJAYHOME. That home
 * holds a copy of bin/tj, the utils and runtime jars under dist/lib, and two app jars made from
 * the compiled tjprogs classes. The static fields home, work, programs and lib are set there and
 * shared by every test. Each test calls run, either directly with the java launcher or through tj,
 * which starts bin/tj with bash.
 */
package dortetia.runtime;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;
import java.util.stream.Stream;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import dortetia.bytecode.ClassFile;
import dortetia.util.io.FileIterator;
import tjprogs.Greeter;

/**
 * The launcher's jobs, each run in a child JVM through bin/tj, java -jar or java -cp. The test
 * programs are the tjprogs classes; bin/tj and the jars it needs are laid out under a temporary
 * TEAJAYHOME.
 */
class RunTest {
	/**
	 * On a static field this is one directory for the whole class, so the jars made in layOut stay
	 * for every test.
	 */
	@TempDir
	static Path home;
	static Path work, programs, lib;
	/**
	 * The launcher of the JVM running the tests, so child JVMs use the same Java.
	 */
	static final String java = Path.of(System.getProperty("java.home"), "bin", "java").toString();

	/**
	 * code is the child's exit status; out holds stdout and stderr merged.
	 */
	record Result(int code, String out) {
	}

	@BeforeAll
	static void layOut() throws Exception {
		programs = location(Greeter.class);
		work = Files.createDirectories(home.resolve("work"));
		lib = Files.createDirectories(home.resolve("dist/lib"));
		Files.createDirectories(home.resolve("bin"));
		// Resolved against the test JVM's working directory, one level up.
		Files.copy(Path.of("..", "bin", "tj"), home.resolve("bin/tj"));
		// Each location may be a class directory or a jar; jar packs the first kind and copies the
		// second.
		jar(lib.resolve("DorteTiaUtils.jar"), location(FileIterator.class), "");
		jar(lib.resolve("DorteTiaRuntime.jar"), location(Run.class), "");

		// The app: the tjprogs classes, their Greeter.tjt, DORTETIA.MF and the wrapper.
		Path app = Files.createDirectories(home.resolve("app/META-INF"));
		// Names the entry type and method; tj -jar later runs tjprogs.Greeter.greet from this
		// file.
		Files.writeString(app.resolve("DORTETIA.MF"), "Main-Class: tjprogs.Greeter\nMain-Method: greet\n");
		try (Stream<Path> files = Files.list(programs.resolve("tjprogs"))) {
			// resolveSibling puts tjprogs next to META-INF under home/app. Files.list copies only
			// the top level of the compiled tjprogs directory, including any .tjt file found
			// there.
			Files.createDirectories(app.resolveSibling("tjprogs"));
			for (Path f : (Iterable<Path>) files::iterator)
				Files.copy(f, app.resolveSibling("tjprogs").resolve(f.getFileName()));
		}
		Files.copy(location(Run.class).resolve("DorteTiaExecuteWrapper.class"), app.resolveSibling("DorteTiaExecuteWrapper.class"));
		// app.getParent() is home/app. app.jar has no Class-Path, so its wrapper must find the
		// runtime some other way. selfapp.jar lists the dist/lib jars relative to home, where the
		// jar lies.
		jar(home.resolve("app.jar"), app.getParent(), "Main-Class: DorteTiaExecuteWrapper\n");
		jar(home.resolve("selfapp.jar"), app.getParent(), "Main-Class: DorteTiaExecuteWrapper\n"
				+ "Class-Path: dist/lib/DorteTiaUtils.jar dist/lib/DorteTiaRuntime.jar\n");
	}

	static Path location(Class<?> c) throws Exception {
		return Path.of(c.getProtectionDomain().getCodeSource().getLocation().toURI());
	}

	/** Packs a class directory into a jar, or copies a jar. */
	static void jar(Path jar, Path dir, String manifest) throws IOException {
		// A jar is copied as is; manifest is then ignored.
		if (!Files.isDirectory(dir)) {
			Files.copy(dir, jar);
			return;
		}
		// Manifest-Version is prepended as the first main attribute. Every line, including the
		// caller's, ends in "\n" so the last one is parsed.
		Manifest mf = new Manifest(new ByteArrayInputStream(("Manifest-Version: 1.0\n" + manifest).getBytes()));
		try (JarOutputStream out = new JarOutputStream(Files.newOutputStream(jar), mf);
				Stream<Path> files = Files.walk(dir)) {
			// Only regular files get entries; directories get no entries of their own.
			for (Path f : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
				// Jar entry names use '/' whatever the platform separator is.
				out.putNextEntry(new JarEntry(dir.relativize(f).toString().replace(File.separatorChar, '/')));
				Files.copy(f, out);
			}
		}
	}

	static Result run(Path dir, Map<String, String> env, String input, String... command) throws Exception {
		ProcessBuilder pb = new ProcessBuilder(command).directory(dir.toFile()).redirectErrorStream(true);
		// Any inherited TEAJAYHOME is removed, so only the env map can set it. putAll comes after,
		// so env wins over both settings.
		pb.environment().remove("TEAJAYHOME");
		pb.environment().put("JAVA_HOME", System.getProperty("java.home"));
		pb.environment().putAll(env);
		Process p = pb.start();
		// Closing stdin after the input means a prompt that reads past it sees end of input; empty
		// input gives end of input at once.
		try (OutputStream in = p.getOutputStream()) {
			in.write(input.getBytes());
		}
		// Output is read to the end before waitFor, so the child cannot block on a full pipe.
		String out = new String(p.getInputStream().readAllBytes());
		return new Result(p.waitFor(), out);
	}

	static Result tj(Path dir, String input, String... args) throws Exception {
		List<String> cmd = new ArrayList<>(List.of("bash", home.resolve("bin/tj").toString()));
		cmd.addAll(Arrays.asList(args));
		return run(dir, Map.of(), input, cmd.toArray(new String[0]));
	}

	static Result tj(String... args) throws Exception {
		return tj(work, "", args);
	}

	/**
	 * Each part must appear as a substring. The whole output is the failure message, which shows
	 * what the child printed when the exit status is wrong.
	 */
	static void assertRun(Result r, int code, String... parts) {
		for (String part : parts)
			assertTrue(r.out().contains(part), r.out());
		assertEquals(code, r.code(), r.out());
	}

	@Test
	void helpVersionAndUnknownType() throws Exception {
		assertRun(tj("-help"), 0, "Usage:\ttj [options] <type name> <method name> [args]", "-Ximpl");
		assertRun(tj("-version"), 0, "DorteTia runtime environment version 0.1.4");
		assertRun(tj("no.Such", "run"), 1, "No such type: no.Such");
	}

	@Test
	void entryConstructorForms() throws Exception {
		String p = programs.toString();
		// (String) through tjprogs/Greeter.tjt; the result is printed when the JVM exits.
		assertRun(tj("-cp", p, "tjprogs.Greeter", "greet", "World"), 0, "Hello World");
		// (String[]) through -cfg; an option after the type goes to the program.
		Path cfg = Files.writeString(work.resolve("echo.cfg"), "tjprogs.Echo=tjprogs.EchoImpl\n");
		// "-W" comes after the type name, so it is passed to the program and printed as "a|-W".
		assertRun(tj("-cp", p, "-cfg", cfg.toString(), "tjprogs.Echo", "run", "a", "-W"), 0, "echo a|-W");
		// (List<String>) through -Ximpl; the list comes from List.tjt in DorteTiaRuntime.jar.
		assertRun(tj("-cp", p, "-Ximpl", "tjprogs.Lister=tjprogs.ListerImpl", "tjprogs.Lister", "run", "x", "y"), 0, "list 2 y");
	}

	@Test
	void promptNamesImplementationOnRuntimePath() throws Exception {
		String p = programs.toString();
		// The input line answers the prompt. An empty stdin, below, leaves the type unresolved and
		// exits with 1.
		assertRun(tj(work, "tjprogs.EchoImpl\n", "-cp", p, "tjprogs.Echo", "run", "q"), 0,
				"Please state an implementation for tjprogs.Echo: echo q");
		assertRun(tj(work, "", "-cp", p, "tjprogs.Echo", "run"), 1, "Cannot find an implementation for tjprogs.Echo");
	}

	@Test
	void classPath() throws Exception {
		// Run from work without -cp, the tjprogs classes are not found. Run from programs, the
		// current directory serves. With two -cp options, both paths are searched.
		assertRun(tj("tjprogs.Greeter", "greet", "x"), 1, "No such type: tjprogs.Greeter");
		assertRun(tj(programs, "", "tjprogs.Greeter", "greet", "dot"), 0, "Hello dot");
		assertRun(tj("-cp", work.toString(), "-cp", programs.toString(), "tjprogs.Greeter", "greet", "two"), 0, "Hello two");
		// A failing type scan ends the JVM with status -1.
		assertRun(tj("-cp", "no/such", "tjprogs.Greeter", "greet", "x"), 255, "Corrupted dortetia runtime path or class path: no/such");
	}

	@Test
	void warnings() throws Exception {
		Path w = Files.createDirectories(home.resolve("warn/q"));
		Files.writeString(w.resolve("Missing.tjt"), "q.Missing=MissingImpl\n");
		// warn is put on the class path so the scan finds q/Missing.tjt, whose implementation
		// cannot be loaded.
		String cp = w.getParent() + File.pathSeparator + programs;
		assertFalse(tj("-cp", cp, "tjprogs.Greeter", "greet", "x").out().contains("[WARN]"));
		assertRun(tj("-W", "-cp", cp, "tjprogs.Greeter", "greet", "x"), 0, "[WARN] no such type q.Missing", "Hello x");
	}

	@Test
	void runtimeImplementationReplacement() throws Exception {
		// Without -enable-rir, the program prints the first greeting and then fails when
		// SwitcherImpl calls setTypeImpl.
		String[] args = { "-cp", programs.toString(), "-Ximpl", "tjprogs.Switcher=tjprogs.SwitcherImpl", "tjprogs.Switcher", "run" };
		// -enable-rir may come before -cp.
		List<String> rir = new ArrayList<>(List.of("-enable-rir"));
		rir.addAll(Arrays.asList(args));
		// With the flag, the same call site makes GreeterImpl for "a" and then LoudGreeterImpl for
		// "b".
		assertRun(tj(rir.toArray(new String[0])), 0, "Hello a\nHELLO B");
		assertRun(tj(args), 1, "Hello a", "Switching types at runtime is disabled.");
	}

	@Test
	void jarWithDortetiaManifest() throws Exception {
		assertRun(tj("-jar", home.resolve("app.jar").toString(), "Jar"), 0, "Hello Jar");
	}

	@Test
	void javaJarThroughWrapper() throws Exception {
		// Run reachable through the manifest Class-Path: same JVM.
		assertRun(run(home, Map.of(), "", java, "-jar", "selfapp.jar", "One"), 0, "Hello One");
		// Otherwise a child JVM from $TEAJAYHOME/dist/lib.
		assertRun(run(work, Map.of("TEAJAYHOME", home.toString()), "", java, "-jar", "../app.jar", "Two"), 0, "Hello Two");
		// With neither Class-Path nor TEAJAYHOME, the wrapper exits with 1.
		assertRun(run(work, Map.of(), "", java, "-jar", "../app.jar"), 1, "unable to locate DorteTia runtime");
	}

	@Test
	void invokeDynamicExample() throws Exception {
		Path dir = Files.createDirectories(home.resolve("indy"));
		// The generator runs in dir; the second run finds InvokeDynamic through ".", which is that
		// same directory.
		assertRun(run(dir, Map.of(), "", java, "-cp", location(ClassFile.class).toString(), "InvokeDynamicGenerator"), 0);
		String cp = String.join(File.pathSeparator, ".", lib.resolve("DorteTiaUtils.jar").toString(), lib.resolve("DorteTiaRuntime.jar").toString());
		assertRun(run(dir, Map.of(), "", java, "-cp", cp, "InvokeDynamic"), 0, "class dortetia.lang.impl.ListImpl");
	}
}
