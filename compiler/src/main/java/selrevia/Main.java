/*
 * Drives one compiler run from the command line. Arguments become tjc_* system properties or
 * source files on the CompileManager singleton. A background thread then fills ClassFinder and
 * TJSourceFinder from the boot, class and source paths. main waits for that thread, printing a
 * progress spinner if it is slow, and then runs a Compiler. Argument, lexer, type or I/O errors
 * print a message, or a stack trace under -debug, and exit with status 1.
 */
package selrevia;

import exceptions.CompilerException;
import exceptions.LexerException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintStream;
import java.net.URI;
import java.nio.file.DirectoryStream;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;

import dortetia.bytecode.attributes.AttributesReader;
import dortetia.bytecode.exceptions.ByteCodeException;
import dortetia.bytecode.exceptions.MalformedAttributeException;
import dortetia.generics.check.TypeException;
import dortetia.runtime.exceptions.DuplicateQualifiedIdentifierException;
import dortetia.runtime.exceptions.ResolveException;
import dortetia.util.io.ClassFinder;
import dortetia.util.io.ProgressToggler;
import dortetia.util.io.TJSourceFinder;
import dortetia.util.tjattribute.TJBridge;
import dortetia.util.tjattribute.DorteTiaAttribute;

/**
 * Main class for the DorteTia compiler.
 * 
 */
public class Main {

	private final static String version = "0.1.4";

	/**
	 * Set by -debug; main's catch block uses it to choose between printing only the message and
	 * printing the full stack trace.
	 */
	private static boolean debug = false;

	private static void help() {
		System.err.println("Usage: tjc <files> <args> "+"\n");
		System.err.println("   or: tjc <args> <files> "+"\n");
		System.err.println("Arguments:");
		// optional arguments
		System.err.println("-cp <classpath>"+"\t\tspecify the class path. Default is \".\" ");
		// The separator shown is the platform's path.separator, or ":" when that property is
		// absent.
		System.err.println("\tThe format is: <jar file or directory>{"+System.getProperty("path.separator",":")+"<jar file or directory>}");
		System.err.println("-d <path>"+"\t\tspecify the output directory. Default is \".\" ");
		System.err.println("-sourcepath <path>"+"\tspecify the source path. Default is \".\" ");
		System.err.println("-encoding <encoding>"+"\tspecify the input encoding. Default is "+System.getProperty("file.encoding"));
		System.err.println("-help");
		System.err.println("-version"+"\t\tdisplay version information about the DorteTia compiler");
	}

	/**
	 * Returns true when compilation should go ahead. Options and file names may come in any order.
	 * An option that takes a value consumes the next argument through ++i; if that argument is
	 * missing, help is printed and false is returned, so main exits with 1. Anything that matches
	 * no option, including a misspelled one, is added as a source file.
	 */
	private static boolean readArgsAndSetup(String... args) throws CompilerException {
		final int length=args.length;

		// With no arguments there is nothing to compile, so help is shown instead.
		if ( length == 0 ) {
			help();
			return false;
		}

		final CompileManager manager=CompileManager.instance();

		for ( int i=0; i<length; ++i ) {
			switch ( args[i] ) {
				case "-cp":
				case "-classpath":
					if ( i+1<length ) {
						System.setProperty("tjc_cp",args[++i]);
					} else {
						help();
						return false;
					}
					break;
				case "-debug":
					debug=true;
					System.setProperty("tjc_debug","true");
					break;
				case "-d":
					if ( i+1<length ) {
						System.setProperty("tjc_d",args[++i]);
					} else {
						help();
						return false;
					}
					break;
				case "-sourcepath":
					if ( i+1<length ) {
						System.setProperty("tjc_sourcepath",args[++i]);
					} else {
						help();
						return false;
					}
					break;
				case "-encoding":
					if ( i+1<length ) {
						System.setProperty("tjc_encoding",args[++i]);
					} else {
						help();
						return false;
					}
					break;
				case "-help":
					help();
					System.exit(0);
					return false;
				case "-version":
					version(System.err);
					System.exit(0);
					return false;
				default:
					manager.addSourceFile(new File(args[i]));
			}
		}
		return true;
	}

	private static void version(final PrintStream out) {
		out.println("DorteTia compiler version "+version);
		out.println("License: GPLv3 <http://www.gnu.org/licenses/gpl.html>");
		out.println("Creators of the DorteTia language: Alex Sample and Chris Example");
	}

	public static void main(final String[] args) throws FileNotFoundException, MalformedAttributeException, ByteCodeException, ResolveException {
		// Standard output goes to the host's null device, so anything written to System.out is
		// discarded; every message meant for the user is written to System.err.
		System.setOut(new PrintStream(System.getProperty("os.name").toLowerCase().contains("windows") ? "nul" : "/dev/null"));
		// The two attribute classes are registered before any class file is read during scanning
		// or compilation.
		AttributesReader.registerAttribute(DorteTiaAttribute.class);
		AttributesReader.registerAttribute(TJBridge.class);
		// Timing starts here, so the reported build time includes path scanning.
		final long start=System.nanoTime();
		try {
			if ( readArgsAndSetup(args) ) {
				// Class and source paths are scanned on their own thread so main can report
				// progress; compilation starts only after this thread has ended.
				final Thread io=new Thread(new Runnable() {

					@Override
					public void run() {
						try {
							// Java 9 and later runtimes do not set this property, which selects
							// the jrt branch.
							final String bootpath=System.getProperty("sun.boot.class.path");
							// without a boot class path, search the module directories of the runtime image
							if ( bootpath==null ) {
								ClassFinder.instance().addPaths(new String[] {
									System.getProperty("java.class.path"),
									CompileManager.instance().classPath()
								});
								// The jrt:/ file system exposes the runtime image; each directory
								// under "modules" is one module and is added as its own search
								// path.
								FileSystem fs=FileSystems.getFileSystem(URI.create("jrt:/"));
								Path modules=fs.getPath("modules");
								try ( DirectoryStream<Path> dirs=Files.newDirectoryStream(modules,new DirectoryStream.Filter<Path>() {
									@Override
									public boolean accept(final Path entry) throws IOException {
										return Files.isDirectory(entry);
									}
								}) ) {
									for ( Path p : dirs ) {
										ClassFinder.instance().addPaths(new Path[] { p });
									}
								}
							} else {
								ClassFinder.instance().addPaths(new String[] {
									bootpath,
									System.getProperty("java.class.path"),
									CompileManager.instance().classPath()
								});
							}
							TJSourceFinder.instance().addPaths(new String[] {
								CompileManager.instance().sourcePath()
							});
						} catch ( IOException ex ) {
							// The IOException is wrapped so it reaches the uncaught-exception
							// handler, which prints it and exits with 1.
							throw new RuntimeException(ex);
						}
					}
				});
				// This handler runs on the io thread, but System.exit ends the whole process even
				// while main is blocked in join.
				io.setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {

					@Override
					public void uncaughtException(Thread t,Throwable ex) {
						if ( ex instanceof DuplicateQualifiedIdentifierException ) {
							System.err.println("Error:");
							System.err.print('\t');
							System.err.println("duplicate qualified identifier encountered: "+ex.getMessage());
						} else {
							ex.printStackTrace(System.err);
						}
						System.exit(1);
					}
				});
				io.start();
				// main waits up to 5 s without output, then shows the spinner every 1.5 s. For
				// example, an 8 s scan prints the hint and two spinner frames (at about 5 s and
				// 6.5 s) before the loop ends.
				io.join(5000);

				ProgressToggler toggler=new ProgressToggler();
				if ( io.isAlive() ) {
					System.err.println("Try setting a less crowded class or source path for faster startup");
				}
				while ( io.isAlive() ) {
					System.err.print("\rScanning classpath and source path "+toggler.toggle());
					io.join(1500);
				}
				// " done." ends the carriage-return spinner line, but only if the spinner was
				// shown.
				if ( toggler.hasToggled() ) {
					System.err.println(" done.");
				}

				// compile runs with the filled finders and the source files gathered in
				// readArgsAndSetup.
				final Compiler compiler=new Compiler();
				compiler.compile();

				System.err.print("\tBuild completed in ");
				// Integer division truncates, so a 2.9 s build prints "2s.".
				System.err.println((System.nanoTime()-start)/(1000*1000*1000)+"s.");
			} else {
				// false means there were no arguments or an option lacked its value.
				System.exit(1);
			}
		} catch ( CompilerException | LexerException | TypeException | IOException ex ) {
			if ( !debug ) {
				System.err.println("Error:");
				System.err.print('\t');
				System.err.println(ex.getMessage());
			} else {
				ex.printStackTrace(System.err);
			}
			System.exit(1);
		} catch ( InterruptedException ex ) {
			ex.printStackTrace(System.err);
			System.exit(-1);
		}
	}
}
