/*
 * Maps DorteTia type classes to implementation classes and hands out the resolved class on
 * request. The single instance, built lazily by instance(), scans the search path for .tjt files,
 * each giving at most one type-to-implementation pair, and then loads a main config whose pairs
 * override them. Entries start as implementation class names and are replaced by the loaded Class
 * the first time getImpl resolves them. Types with no entry go to an optional
 * ImplementationFinder. setTypeImpl swaps an implementation at runtime only when Bootstraps allows
 * type resets, and then asks Bootstraps to reset that type.
 */
package dortetia.runtime;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import dortetia.runtime.exceptions.DorteTiaResolveError;
import dortetia.runtime.exceptions.DorteTiaRuntimeError;
import dortetia.util.TJType;
import dortetia.util.io.FileIterator;
import dortetia.util.io.FilesVisitor;
import dortetia.util.io.Input;
import dortetia.util.io.StopScan;
import dortetia.util.tjattribute.DorteTiaAttribute;

@TJType(accessType = DorteTiaAttribute.AccessType.Abstract)
public final class TypeManager
{
    /**
     * The constructor's FileIterator scan uses this visitor. Each accepted file is parsed in
     * strict mode under the package it was found in, and any read failure aborts construction with
     * a runtime error.
     */
    private class TypeFinder implements FilesVisitor
    {

        public void visit(String javaPackage, String filename, final Input in) throws StopScan
        {
            TypeManager.this.putTypes(javaPackage, in, false);
        }

        public void failed(String file, java.io.IOException reason) throws StopScan
        {
            throw new DorteTiaRuntimeError("Corrupted dortetia runtime path: " + reason.getLocalizedMessage(), reason);
        }

        @Override
        public boolean accept(java.nio.file.Path file)
        {
            // Lower-casing makes the suffix test case-insensitive, so a file named Foo.TJT is
            // accepted too.
            String name = file.toString().toLowerCase();
            return name.endsWith(".tjt");
        }
    }

    /**
     * Starts from whether the tj_warn system property is "true". It is volatile so that
     * enableWarnings and disableWarnings take effect for other threads.
     */
    private volatile boolean warn = java.lang.Boolean.getBoolean("tj_warn");
    private static final String pathSeparator = System.getProperty("path.separator", ":");
    private ClassLoader loader;
    private ClassLoader jarLoader;
    public static final String runtimePath = "dortetia.runtime.path";
    public static final String mainConfig = "dortetia.main.config";
    /**
     * A value is either a String naming an implementation class that is not yet loaded, or the
     * loaded Class once getImpl or setTypeImpl has stored it. getImpl treats any other value as a
     * fatal error.
     */
    private final Map<Class<?>, Object> types = new HashMap<>(1024);

    /**
     * Search path: dortetia.runtime.path if set, then java.class.path, then tj_jar if set. Without
     * dortetia.runtime.path, "." is put in front unless tj_jar is given. With no properties and
     * class path "a.jar" on a ':' system, this gives ".:a.jar".
     */
    private TypeManager() throws DorteTiaRuntimeError {
        // urls collects every path entry, but the class loader uses it only when
        // dortetia.runtime.path is set. files collects the entries that are scanned for .tjt
        // files.
        List<URL> urls = new ArrayList<>();
        String rp = System.getProperty(runtimePath);
        boolean hasRP = true;
        String jarFile = System.getProperty("tj_jar");
        if (rp == null) {
            hasRP = false;
            if (jarFile == null)
                rp = "." + pathSeparator + System.getProperty("java.class.path");
            else
                rp = System.getProperty("java.class.path") + pathSeparator + jarFile;
        } else if(jarFile == null)
            rp += pathSeparator + System.getProperty("java.class.path");
        else
            rp += pathSeparator + System.getProperty("java.class.path") + pathSeparator + jarFile;
        try {
            String[] paths = rp.split(pathSeparator);
            if (paths.length <= 0)
                throw new DorteTiaRuntimeError("Cannot determine the dortetia runtime path.");
            List<java.io.File> files = new ArrayList<>();
            for (int i = 0; i < paths.length; i++) {
                final File file = new File(paths[i]);
                if(!file.canRead())
                    throw new DorteTiaRuntimeError("Corrupted dortetia runtime path or class path: " + file);
                // With dortetia.runtime.path set, entries named "." are kept for the class loader
                // but left out of the .tjt scan. Without it, every entry is scanned, including the
                // leading ".".
                if (!hasRP || !file.getName().equals("."))
                    files.add(file);
                urls.add(file.toURI().toURL());

            }
            final File[] dortetiaRuntimePath = files.toArray(new File[0]);
            // Without dortetia.runtime.path the loader sees only the current directory, or only
            // tj_jar when that is set, on top of this class's own loader, even though the whole
            // class path was scanned.
            if (hasRP)
                loader = new URLClassLoader(urls.toArray(new URL[0]), TypeManager.class.getClassLoader());
            else if (jarFile == null)
                loader = new URLClassLoader(new URL[] { new File(".").toURI().toURL() }, TypeManager.class.getClassLoader());
            else
                loader = new URLClassLoader(new URL[] { new File(jarFile).toURI().toURL() }, TypeManager.class.getClassLoader());
            FileIterator it = new FileIterator(dortetiaRuntimePath);
            // Must run after loader is set, because putTypes loads each type name through it.
            it.scan(new TypeFinder(), true);
            // The main config is read after the scan with override on, so its pairs replace any
            // .tjt pair for the same type.
            String maincfg = System.getProperty(mainConfig);
            InputStream ressource;
            // Without dortetia.main.config this falls back to a dortetia.conf resource at the class
            // path root. A missing resource gives null and is skipped.
            if (maincfg == null)
                ressource = getClass().getResourceAsStream("/dortetia.conf");
            else {
                try {
                    ressource = new FileInputStream(maincfg);
                } catch (IOException ex) {
                    throw new DorteTiaRuntimeError("failed to read dortetia config: " + ex.getLocalizedMessage());
                }
            }

            if (ressource != null) {
                // The wrapper hands back the stream that is already open, and putTypes closes it
                // when done.
                putTypes(null, new Input() { public InputStream openStream() throws IOException { return ressource; } public Path getPath() { return null; } }, true);
            }

            // A failure while closing the iterator is ignored, since every type has already been
            // read by this point.
            try {
                it.close();
            } catch (java.io.IOException ex) {
            }

        } catch (MalformedURLException ex) {
            throw new Error("fatal error", ex);
        }
    }

    /**
     * Returns the text before the last dot, or null when there is no dot; for "a.b.C" it gives
     * "a.b".
     */
    private static String getPackage(String qID) {
        int index = qID.lastIndexOf(".");
        if (index >= 0)
            return qID.substring(0, index);
        return null;
    }

    public ClassLoader getClassLoader()
    {
        return loader;
    }

    public ClassLoader getJarLoader()
    {
        return jarLoader;
    }
    /**
     * Parses the input as a Java properties file and passes its pairs on. An IOException is
     * reported only when warnings are on, so otherwise an unreadable file silently adds no types.
     */
    void putTypes(String javaPackage, Input input, boolean override)
    {
        java.util.Properties p = new java.util.Properties();
        try(InputStream in = input.openStream()) {
            p.load(in);
            putTypes(javaPackage, p, input.toString(), override);
        } catch (IOException ex) {
            if (warn)
                System.err.println("[WARN] corrupted type definition file: " + ex.getLocalizedMessage());
        }
    }

    /**
     * Strict mode (override false) is for .tjt files: at most one pair, and the implementation
     * must be a simple name, which gets the file's package put in front. Override mode is for the
     * main config and allows many fully qualified pairs. A .tjt found in package a/b containing
     * x.Foo=FooImpl stores x.Foo mapped to "a.b.FooImpl".
     */
    void putTypes(String javaPackage, java.util.Properties p, final String source, boolean override)
    {
        if (!override && p.size() > 1)
            throw new DorteTiaRuntimeError(".tjt files may not state more than one Type - Implementation pair: " + source);
        for (Map.Entry<Object, Object> entry : p.entrySet()) {
            String typeName = entry.getKey().toString();
            if (typeName.contains("/"))
                throw new DorteTiaRuntimeError("invalid character / in: " + source);
            String externalPackageName;
            // Slash-separated package paths become dotted, so a/b turns into "a.b.", ready to be
            // followed by the simple name.
            if (javaPackage != null)
                externalPackageName = javaPackage.replace('/', '.') + ".";
            else
                externalPackageName = "";
            try {
                    // The key must load through loader. A type that cannot be found is skipped,
                    // and it is reported if warnings are on or the entry comes from the main
                    // config.
                    Class<?> type = loader.loadClass(typeName);
                    // A duplicate still overwrites the earlier entry, so the pair read last wins.
                    if (types.containsKey(type) && !override && warn)
                        System.err.println("[WARN] found duplicate implementation for " + typeName);
                    String value = entry.getValue().toString();
                    if (value.contains("/"))
                        throw new DorteTiaRuntimeError("invalid character / in: " + source);
                    if (!override && getPackage(value) != null)
                        throw new DorteTiaRuntimeError(".tjt files may not state a package name for the implementation part: " + source);
                    String impl = externalPackageName + value;
                    types.put(type, impl);
            } catch (ClassNotFoundException ex) {
                if (warn || override)
                    System.err.println("[WARN] no such type " + typeName);
            }
        }
    }

    /**
     * While this stays null, types with no map entry cannot be resolved and getImpl throws a
     * resolve error.
     */
    private volatile ImplementationFinder implFinder = null;
     
    private <T> Class<? extends T> findImplementation(Class<T> cl)
    {
        if (implFinder != null)
            return implFinder.findImplementation(cl);
        return null;
    }

    private static TypeManager instance;
    
    /**
     * Synchronized lazy creation. If the constructor throws, instance stays null and the next call
     * tries again.
     */
    public static synchronized TypeManager instance() {
        if (instance == null)
            instance = new TypeManager();
        return instance;
    }

    public void setImplementationFinder(ImplementationFinder implFinder)
    {
        this.implFinder = implFinder;
    }

    /**
     * Resolves and caches. A String entry is loaded, and an absent entry is passed to the
     * ImplementationFinder. The result must be concrete and assignable to cl before it replaces
     * the entry as a Class, and later calls return that Class directly. A failed check throws and
     * leaves the String entry in place, so each call retries.
     */
    synchronized <T> Class<? extends T> getImpl(Class<T> cl) throws DorteTiaResolveError {
        try {
            Object obj = types.get(cl);
            Class<? extends T> impl;
            if (obj == null || obj instanceof String) {
                String coord = (String)obj;
                if (coord == null)
                    impl = findImplementation(cl);
                else
                    impl = (Class<? extends T>)loader.loadClass(coord);
                if (impl == null)
                    throw new DorteTiaResolveError("Cannot find an implementation for " + cl.getName());
                if (java.lang.reflect.Modifier.isAbstract(impl.getModifiers()))
                    throw new DorteTiaRuntimeError("Implementation " + impl.getName() + " for " + cl.getName() + " may not be abstract.");
                if (!cl.isAssignableFrom(impl))
                    throw new DorteTiaRuntimeError(impl.getName() + " does not implement " + cl.getName());
                types.put(cl, impl);
            } else if (obj instanceof Class<?>) {
                impl = (Class<? extends T>)obj;
            } else
                throw new Error("Fatal runtime error, type map is corrupted with: " + obj.getClass().getName());
            return impl;
        } catch(ClassNotFoundException ex) {
            throw new DorteTiaResolveError("Cannot find an implementation for " + cl.getName(), ex);
        }
    }

    /**
     * Loads impl through loader, checks it against type, stores the Class directly and then calls
     * Bootstraps.resetType. The reflective exceptions caught below come from that reset, and the
     * new Class stays mapped even if the reset fails.
     */
    public synchronized void setTypeImpl(Class<?> type, String impl) throws DorteTiaRuntimeError {
        if (!Bootstraps.isTyperesetEnabled())
            throw new DorteTiaRuntimeError("Switching types at runtime is disabled.");
        try {
            Class<?> implClass = loader.loadClass(impl);
            if (!type.isAssignableFrom(implClass))
                throw new DorteTiaResolveError("Implementations must be assignable to their type definition");
            types.put(type, implClass);
            Bootstraps.resetType(type);
        } catch (NoSuchMethodException | IllegalAccessException ex) {
            throw new DorteTiaResolveError("Invalid implementation", ex);
        } catch (ClassNotFoundException ex) {
            throw new DorteTiaResolveError("Class not found " + impl, ex);
        }
    }

    public void enableWarnings()
    {
        warn = true;
    }

    public void disableWarnings()
    {
        warn = false;
    }

    /**
     * Reports the same Bootstraps setting that setTypeImpl checks.
     */
    public Boolean canSwitchTypes()
    {
        return Bootstraps.isTyperesetEnabled();
    }
}
