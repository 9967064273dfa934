/*
 * Runs dortetia.runtime.Run from the jar that this class was loaded from. main checks that its own
 * code source is a readable .jar and puts "-jar <that path>" in front of the user arguments. If
 * Run can be loaded, adjustClassPath appends the manifest's Class-Path entries to java.class.path
 * and Run.main is invoked by reflection in this JVM. Otherwise a classpath is built from the jars
 * under TEAJAYHOME/dist/lib, and main starts a child JVM that inherits I/O and waits for it to
 * exit.
 */
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

/**
 * Launcher that runs dortetia.runtime.Run either in this JVM or, when Run cannot be loaded, in a
 * child JVM built from the jars under TEAJAYHOME.
 */
public class DorteTiaExecuteWrapper {
	
	/**
	 * The child classpath lists these jars in this order, resolved under TEAJAYHOME/dist/lib.
	 */
	private static final String[] dortetiaFiles = new String[] {
		"DorteTiaUtils.jar",
		"DorteTiaRuntime.jar",
	};
	
	public static void main(String[] args) throws Throwable {
		URL location = DorteTiaExecuteWrapper.class.getProtectionDomain().getCodeSource().getLocation();
		ClassLoader loader = DorteTiaExecuteWrapper.class.getClassLoader();
		

		// toURI may throw URISyntaxException, which main lets propagate.
		File file = new File(location.toURI());
		
		if (file.isFile() && file.canRead() && file.getName().toLowerCase().endsWith(".jar")) {

			
			// For example, args {"a"} and jar /x/app.jar become {"-jar", "/x/app.jar", "a"}.
			String[] newArgs = new String[args.length + 2];
			newArgs[0] = "-jar";
			newArgs[1] = file.toString();
			System.arraycopy(args, 0, newArgs, 2, args.length);
			
			
			try {
				// This first load only probes for Run, so a ClassNotFoundException reaches the
				// fallback before adjustClassPath changes anything.
				loader.loadClass("dortetia.runtime.Run");
				
				adjustClassPath(file);
				
				Class<?> run = loader.loadClass("dortetia.runtime.Run");
				
				Method method = run.getMethod("main", String[].class);
				
				// Wrapping newArgs in an Object[] makes invoke pass it as the single String[]
				// parameter instead of spreading its elements.
				method.invoke(null, new Object[] {newArgs});
				
			} catch (ClassNotFoundException ex) {
				
				// Fallback for when Run is not visible to this class loader.
				String env = System.getenv("TEAJAYHOME");
				
				if (env == null) {
					throw new Error("unable to locate DorteTia runtime");
				} else {
					File dist = new File(new File(env), "dist");
					File lib = new File(dist, "lib");
					
					String cp = "";
					
					for (String dortetiaFile : dortetiaFiles) {
						File jar = new File(lib, dortetiaFile);
						// Any unreadable jar aborts the launch before a process is started.
						if (!jar.canRead()) {
							throw new Error("cannot read " + jar);
						}
						
						cp += new File(lib, dortetiaFile).getAbsoluteFile() + System.getProperty("path.separator");
					}
					// Drops the trailing separator. This relies on path.separator being one
					// character and on dortetiaFiles being non-empty.
					cp = cp.substring(0, cp.length() - 1);
					
					String[] newerArgs = new String[newArgs.length + 4];
					// The child uses the java executable of this JVM's java.home, with argv java
					// -cp <jars> dortetia.runtime.Run -jar <jar> <args>.
					newerArgs[0] = new File(new File(System.getProperty("java.home"), "bin"), "java").getAbsolutePath();
					newerArgs[1] = "-cp";
					newerArgs[2] = cp;
					newerArgs[3] = "dortetia.runtime.Run";
					System.arraycopy(newArgs, 0, newerArgs, 4, newArgs.length);
					
					ProcessBuilder builder = new ProcessBuilder(newerArgs);
					Process process = builder.inheritIO().start();
					
					// Clearing these references before gc leaves them collectable while this JVM
					// blocks on the child.
					args = null;
					newArgs = null;
					newerArgs = null;
					cp = null;
					lib = null;
					dist = null;
					file = null;
					ex = null;
					loader = null;
					location = null;
					
					System.gc();
					
					// The child's exit code is not used; main simply returns once the child ends.
					process.waitFor();
				}
			}
			
			return;
		} else {
			// Reached when the code source is a directory or a non-jar file.
			throw new Error("not beeing executed inside a jar");
		}

	}
	
	/**
	 * Reads the manifest with Properties and splits Class-Path on single spaces, skipping empty
	 * pieces. Each entry is appended to java.class.path, with a separator only if the property was
	 * non-empty; "a.jar  b.jar" on an empty property gives "a.jar:b.jar" on Unix.
	 */
	private static void adjustClassPath(File jarFile) throws ZipException, IOException {

		try(ZipFile zipFile = new ZipFile(jarFile)) {
			ZipEntry entry = zipFile.getEntry("META-INF/MANIFEST.MF");
			if (entry == null) throw new Error("jar file doesn't specify META-INF/MANIFEST.MF");

			Properties p = new Properties();
			
			try(InputStream in = zipFile.getInputStream(entry)) {
				p.load(in);
			}
			
			String jarClassPath = p.getProperty("Class-Path");
			
			if (jarClassPath != null) {
				String[] cps = jarClassPath.split(" ");
				for (String cp : cps) {
					if (!cp.equals("")) {
						String rp = System.getProperty("java.class.path", "");
						System.setProperty("java.class.path",
								rp + (!rp.equals("") ? System.getProperty("path.separator") : "") + cp);
					}
				}
			}
		}
	}
}
