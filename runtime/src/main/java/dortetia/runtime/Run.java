/*
 * Parses the launcher's command line into system properties and local settings, then takes a type
 * and a no-argument method either from the first two program arguments or from Main-Class and
 * Main-Method in a jar's META-INF/DORTETIA.MF. A background thread fills the TypeManager while the
 * main thread waits and shows progress. Runtime implementation replacement and the implementation
 * finder are set up only after that. The type's public constructor form picks how the remaining
 * arguments are passed to the implementation's matching constructor, which takes an extra leading
 * this-reference passed as null. The method is then invoked on the new instance, with any non-void
 * result printed at JVM shutdown.
 */
package dortetia.runtime;

import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.io.StringReader;
import java.lang.invoke.MethodType;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import dortetia.runtime.exceptions.DorteTiaRuntimeError;
import dortetia.util.ArrayUtils;
import dortetia.util.TJType;
import dortetia.util.io.ProgressToggler;
import dortetia.util.tjattribute.DorteTiaAttribute;

/**
 * Launcher: parses options, takes type and method from the command line or a jar's
 * META-INF/DORTETIA.MF, builds an instance through the type's implementation and calls the method.
 */
@TJType(type=DorteTiaAttribute.Type.Hidden)
public final class Run {

	private static final String version = "0.1.4";

	/**
	 * Records which public constructor form the type declares, which decides how the program
	 * arguments are packed when the implementation's constructor is called.
	 */
	private enum ConstructorType {
		StringList, StringArray, Plain
	};

	private Run() {
	}

	// tab
	private static void t(PrintStream o) {
		o.print("\t");
	}

	private static void help(PrintStream o) {
		o.println("Usage:\ttj [options] <type name> <method name> [args]");
		o.println("or\ttj [options] -jar <jarfile> [args]");
		o.println("Options:");
		t(o);
		o.println("-cp <path>\tDorteTia's class path. This is where the runtime environment looks for types and implementations.");
		// The separator comes from the platform's path.separator property, with ":" as the
		// fallback.
		t(o);o.println("\tThe format is: <jar file or directory>{"+System.getProperty("path.separator",":")+"<jar file or directory>}");
		t(o);o.println("-cfg < file>\t a config file that overrides implementations -> type mappings");
		t(o);o.println("-Ximpl <type>=<impl>\t set an implementation for <type>");
		t(o);o.println("-enable-rir\t enable runtime implementation replacement");
		t(o);o.println("-W \t\t enable warnings");
		t(o);o.println("-help\t\t show this help");
	}

	private static void version(PrintStream o) {
		o.println("DorteTia runtime environment version "+version);
		o.println("License: GPLv3 <http://www.gnu.org/licenses/gpl.html>");
		o.println("Creators of the DorteTia language: Alex Example and Sam Sample");
	}

	/**
	 * Runs the thread with a handler that prints any uncaught throwable and exits with status -1.
	 * It waits up to five seconds silently, then prints a hint and redraws the spinner every 1.5
	 * seconds until the thread ends, so the caller is blocked until the types are loaded.
	 */
	private static void init(Thread t) throws InterruptedException {
		t.setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
			public void uncaughtException(Thread t, Throwable ex) {
				ex.printStackTrace(System.err);
				System.exit(-1);

			}
		});
		t.start();
		t.join(5000);
		ProgressToggler pt = new ProgressToggler();
		if (t.isAlive())
			System.err.println("Try setting a less crowded classpath for faster startup");
		while (t.isAlive()) {
			System.err.print("\rScanning for .tjt files "+pt.toggle());
			t.join(1500);
		}
		if (pt.hasToggled())
			System.err.println(" done.");
	}

	/**
	 * Entrypoint of a DorteTia application.
	 * @param args the command line arguments supplied to the DorteTia application. Unless a jar is given, the first and second program arguments must contain the type and method name resp.
	 */
	public static void main(String[] args) throws Throwable {
		// Once the first non-option token or -jar is seen, encounteredProgramArgs turns every
		// later token into a program argument, even one that looks like an option.
		List<String> programArgs = new ArrayList<>();
		boolean encounteredProgramArgs = false;
		Properties impls = new Properties();
		boolean enableRir = false;

		// begin of CLI argument processing
		for (int i = 0; i < args.length; i++) {
			// class path setting
			if (args[i].equals("-cp") && !encounteredProgramArgs) {
				// Each option that takes a value fails here if it is the last token, instead of
				// reading past the array.
				if (args.length <= i+1)
					throw new DorteTiaRuntimeError("Expecting argument after -cp");

				// Repeated -cp options append to any existing dortetia.runtime.path, including one
				// set as a JVM property; for example "-cp a.jar -cp lib" yields "a.jar:lib" where
				// the separator is ':'.
				String path = System.getProperty("dortetia.runtime.path");
				if (path == null || path.isEmpty())
					path = "";
				else
					path += System.getProperty("path.separator",":");
				System.setProperty("dortetia.runtime.path", path+args[i+1]);

				i++;
			}
			// config file
			else if (args[i].equals("-cfg") && !encounteredProgramArgs) {
				if (args.length <= i+1)
					throw new DorteTiaRuntimeError("Expecting argument after -cfg");

				// A second -cfg, or a dortetia.main.config already set before launch, is rejected.
				if (System.getProperty("dortetia.main.config") != null)
					throw new DorteTiaRuntimeError("may only specify one config file via -cfg");

				System.setProperty("dortetia.main.config", args[i+1]);
				i++;
			}
			// jar file
			else if (args[i].equals("-jar") && !encounteredProgramArgs) {
				if (args.length <= i+1)
					throw new DorteTiaRuntimeError("Expecting argument after -jar");

				// The file must be readable and its name must end in ".jar" in any letter case;
				// -jar also ends option parsing.
				File jar = new File(args[i+1]);
				if (!jar.canRead())
					throw new DorteTiaRuntimeError("cannot read jar file: "+jar);
				if (!jar.getName().toLowerCase().endsWith(".jar"))
					throw new DorteTiaRuntimeError("-jar expects jar file: "+jar);

				System.setProperty("tj_jar", args[i+1]);
				encounteredProgramArgs = true;
				i++;
			}
			// enable runtime retyping
			else if (args[i].equals("-enable-rir") && !encounteredProgramArgs) {
				enableRir = true;
			}
			// java-like X<*> properties
			else if (args[i].equals("-Ximpl") && !encounteredProgramArgs) {
				if (args.length <= i+1)
					throw new DorteTiaRuntimeError("expecting argument after -Ximpl");

				// "-Ximpl a.B=c.D" is loaded as the property a.B with the value c.D. Repeated
				// -Ximpl options accumulate in impls, and a later one with the same key replaces
				// the earlier one.
				if (!args[i+1].contains("="))
					throw new DorteTiaRuntimeError("invalid usage of -Ximpl ("+args[i+1]+")");
				try (StringReader sr = new StringReader(args[i+1])) {
					impls.load(sr);
				}

				i++;
			}
			// help setting
			else if ((args[i].equals("-help") || args[i].equals("--help")) && !encounteredProgramArgs) {
				// Help and version exit with status 0 at once, ignoring any later tokens.
				help(System.out);
				System.exit(0);
			}
			// version setting
			else if ((args[i].equals("-version") || args[i].equals("--version")) && !encounteredProgramArgs) {
				version(System.out);
				System.exit(0);
			}
			// enable warnings
			else if (args[i].equals("-W") && !encounteredProgramArgs)
				System.setProperty("tj_warn", "true");
			// program args
			else {
				encounteredProgramArgs = true;
				programArgs.add(args[i]);
			}
		}// end of CLI argument processing

		// check for jar
		String jarFile = System.getProperty("tj_jar");
		// Without a jar, both a type name and a method name are required, and the usage text goes
		// to stderr before the error.
		if (jarFile == null) {
			if (programArgs.isEmpty()) {
				help(System.err);
				throw new DorteTiaRuntimeError("must specify a type");
			} else if (programArgs.size() == 1) {
				help(System.err);
				throw new DorteTiaRuntimeError("must specify a method");
			}
		}
		// if jar, try to read manifest
		else {
			// The manifest is read as a Java properties file and must name both Main-Class and
			// Main-Method.
			try (ZipFile f = new ZipFile(jarFile)) {
				ZipEntry manifestEntry = f.getEntry("META-INF/DORTETIA.MF");
				if (manifestEntry == null)
					throw new DorteTiaRuntimeError("jar file doesn't specify META-INF/DORTETIA.MF");

				Properties manifest = new Properties();
				try (InputStream is = f.getInputStream(manifestEntry)) {
					manifest.load(is);
				}

				String mainClass = manifest.getProperty("Main-Class");
				String mainMethod = manifest.getProperty("Main-Method");
				if (mainClass == null)
					throw new DorteTiaRuntimeError("jar file doesn't specify main type (Main-Class)");
				if (mainMethod == null)
					throw new DorteTiaRuntimeError("jar file doesn't specify main method (Main-Method)");

				String jarClassPath = manifest.getProperty("Class-Path");
				if (jarClassPath != null) {
					// Class-Path is split on single spaces, so empty pieces from doubled spaces
					// are skipped; each entry is appended after any -cp entries.
					String[] cps = jarClassPath.split(" ");
					for (String cp : cps) {
						if (cp.equals(""))
							continue;
						String rp = System.getProperty("dortetia.runtime.path","");
						System.setProperty(
								"dortetia.runtime.path",
								rp + (rp.equals("") ? "" : System.getProperty("path.separator")) + cp
								);
					}
				}

				// Putting type and method in front gives the same layout as without a jar: args[0]
				// is the type, args[1] the method, and the rest go to the constructor.
				programArgs.add(0, mainClass);
				programArgs.add(1, mainMethod);
			}
		}


		args = programArgs.toArray(new String[programArgs.size()]);

		// populate the type manager
		init(new Thread(new Runnable() { public void run() {
			// The -Ximpl mappings collected above are handed over here under the label "command
			// line".
			TypeManager.instance().putTypes(null, impls, "command line", true);
		}}));

		// Bootstraps builds the TypeManager when first used, so this waits until every path and
		// config is known.
		if (enableRir)
			Bootstraps.enableTypereset();

		TypeManager tm = TypeManager.instance();
		tm.setImplementationFinder(new PromptImplementationFinder());

		try {
			// get argument type and args
			Class<?> type = tm.getClassLoader().loadClass(args[0]);

			// The first try is one String parameter per remaining argument; for "tj T m a b" that
			// is T(String, String). If that is missing, T(String[]) is tried, then
			// T(dortetia.lang.List) whose type argument must be String. The error reports the
			// all-String signature, because params is only replaced after a lookup succeeds.
			Class<?>[] params = new Class<?>[args.length-2];
			Arrays.fill(params, String.class);
			ConstructorType ctype = ConstructorType.Plain;
			// check requested methods
			try {
				type.getConstructor(params);
			} catch (NoSuchMethodException e) {
				try {
					type.getConstructor(String[].class);
					ctype = ConstructorType.StringArray;
					params = new Class[] {String[].class};
				} catch (NoSuchMethodException e2) {
					try {
						Constructor<?> c = type.getConstructor(dortetia.lang.List.class);
						checkConstructor(c, type.getName()+" does not declare a compatible constructor", false);
						ctype = ConstructorType.StringList;
						params = new Class[] {dortetia.lang.List.class};
					} catch (NoSuchMethodException e3) {
						throw new DorteTiaRuntimeError("no such constructor "+MethodType.methodType(void.class,params));
					}
				}
			}

			try {
				// The method must be public and take no parameters; getMethod also finds inherited
				// public methods.
				type.getMethod(args[1]);
			} catch (NoSuchMethodException e) {
				throw new DorteTiaRuntimeError("no such method "+args[1]+"()");
			}

			// get implementation
			Class<?>[] newParams = new Class<?>[params.length+1];
			// Implementation constructors take the type as an extra first parameter, so T(String,
			// String) maps to Impl(T, String, String).
			newParams[0] = type;
			System.arraycopy(params, 0, newParams, 1, params.length);
			Class<?> impl = tm.getImpl(type);
			try {
				Constructor<?> constr = impl.getConstructor(newParams);

				if (ctype == ConstructorType.StringList) {
					// For the List form, the implementation's second parameter must also be
					// List<String>.
					checkConstructor(constr, impl.getName()+" does not conform with its type definition.",true);
				}

				// The array's runtime class is String[], which the StringArray branch relies on to
				// fill a String[] parameter.
				Object[] typeArgs = new String[args.length-2];
				System.arraycopy(args, 2, typeArgs, 0, args.length-2);
				// If type has constructor [void <init>(List<String>)], we use impl's constructor [void <init>(THIS-REF, List<String>)].
				final Object instance;
				switch(ctype) {
					case StringList:
						// The arguments are wrapped in a DorteTia list, with null as the
						// this-reference.
						instance = constr.newInstance(null, ArrayUtils.toList(typeArgs));
						break;
					case Plain:
						// Prepending the null this-reference lets each string fill its own
						// parameter.
						Object[] newTypeArgs = new Object[typeArgs.length+1];
						newTypeArgs[0] = null; // reference to `this`
						System.arraycopy(typeArgs, 0, newTypeArgs, 1, typeArgs.length);

						instance = constr.newInstance(newTypeArgs);
						break;
					default:
						// The cast stops varargs spreading, so newInstance gets {null, String[]}
						// and the array fills the single String[] parameter.
						instance = constr.newInstance(null, (Object[])typeArgs);
				}
				// The method is looked up again on the implementation, because the instance is of
				// that class and not the type.
				Method m = impl.getMethod(args[1]);

				final Object result = m.invoke(instance);
				// if the return value isn't void, create a shutdown hook that prints the program's returned value
				if (!m.getReturnType().equals(void.class)) {
					// Printing is deferred to JVM shutdown, so it still runs after main returns
					// normally. A null result prints as "null".
					Runtime.getRuntime().addShutdownHook(new Thread(new Runnable() {
						public void run() {
							System.out.println(result);
						}
					}));
				}
			} catch (NoSuchMethodException e) {
				throw new DorteTiaRuntimeError("Type definition does not match implementation: "+impl.getName());
			} catch (InvocationTargetException ex) {
				// in case of an exception, we throw the cause
				Throwable cause = ex.getCause();
				if (cause != null) {
					// crop exception cause's stack trace because we don't care about what happens behind the implementation's method
					StackTraceElement[] trace = cause.getStackTrace();
					// Frames are kept up to and including the last frame of the implementation's
					// method. For the trace [helper, Impl.m, reflection…, Run.main], last is 1 and
					// only the first two frames stay.
					int last = -1;
					for (int i = 0; i < trace.length;i++)
						if (trace[i].getClassName().equals(impl.getName()) && trace[i].getMethodName().equals(args[1]))
							last = i;
					// If the method's frame is absent, the cause is rethrown with its full trace.
					if (last == -1)
						throw cause;
					cause.setStackTrace(Arrays.copyOfRange(trace, 0, last+1));
					throw cause;
				}
				else {
					// An InvocationTargetException without a cause is rethrown as it is.
					throw ex;
				}
			}
		} catch (ClassNotFoundException e) {
			// This catch spans the whole block, but only the initial loadClass declares
			// ClassNotFoundException.
			throw new DorteTiaRuntimeError("No such type: "+args[0]);
		}
	}

	/**
	 * Requires exactly index+1 parameters, where index is 0 for a type and 1 for an implementation
	 * whose first parameter is the this-reference. The last parameter must be parameterized with a
	 * single String argument: List<String> passes, while a raw List or List<Object> throws msg.
	 */
	private static void checkConstructor(Constructor<?> c, String msg, boolean isImpl) throws DorteTiaRuntimeError {
		Type[] t = c.getGenericParameterTypes();
		boolean ok = false;
		int index = isImpl?1:0;
		if (t.length == index+1 && t[index] instanceof ParameterizedType) {
			ParameterizedType pt = (ParameterizedType)t[index];
			t = pt.getActualTypeArguments();
			if (t.length == 1) {
				ok = t[0].equals(String.class);
			}
		}
		if (!ok)
			throw new DorteTiaRuntimeError(msg);
	}
}
