package dortetia.runtime;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandles.Lookup;
import java.lang.invoke.MethodType;
import java.lang.invoke.MutableCallSite;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;

import dortetia.runtime.exceptions.DorteTiaResolveError;
import dortetia.runtime.exceptions.DorteTiaRuntimeError;
import dortetia.util.TJType;
import dortetia.util.tjattribute.DorteTiaAttribute;

/**
 * This class provides bootstrapping methods for TJ.
 */
@TJType(type = DorteTiaAttribute.Type.Hidden)
public final class Bootstraps {
	private static final TypeManager tm = TypeManager.instance();
	private static Map<Class<?>, Map<MethodType, CallSite>> constructorCallSiteCache;
	private static Map<Class<?>, Map<String, Map<MethodType, CallSite>>> staticCallSiteCache;
	private static Map<CallSite, Lookup> lookups;
	/**
	 * The caches exist only while this is true and stay null otherwise.
	 */
	private static volatile boolean ALLOW_TYPE_RESET = false;
	private static volatile boolean used = false;
	
	/**
	 * Must run before any bootstrap. Sites already linked as constant can never be retargeted, so
	 * enabling afterwards throws.
	 */
	static synchronized void enableTypereset() {
		if(ALLOW_TYPE_RESET == false) {
			if(used == true) {
				throw new IllegalStateException("There have already been bootstrap operations.");
			}
			else {
				ALLOW_TYPE_RESET = true;
				constructorCallSiteCache = new HashMap<Class<?>, Map<MethodType, CallSite>>(1024);
				staticCallSiteCache = new HashMap<Class<?>, Map<String, Map<MethodType, CallSite>>>(1024);
				lookups = new HashMap<CallSite, Lookup>(2048);
			}
		}
	}
	
	static synchronized boolean isTyperesetEnabled() {
		return ALLOW_TYPE_RESET;
	}
	
	/**
	 * Retargets every cached mutable site for type to the TypeManager's current implementation. It
	 * uses the Lookup recorded for each site.
	 */
	static synchronized void resetType(Class<?> type) throws NoSuchMethodException, IllegalAccessException {
		if(ALLOW_TYPE_RESET == true) {
			Class<?> impl = tm.getImpl(type);
			Map<MethodType, CallSite> map = constructorCallSiteCache.get(type);
			
			if(map != null) {
				for(Entry<MethodType, CallSite> entry : map.entrySet()) {
					CallSite callSite = entry.getValue();
					MethodType mtype = entry.getKey();
					// The constructor is looked up with a void return, then adapted to the site's
					// type. For example, (int)Foo becomes (int)void, which returns the new object.
					MethodType voidType = mtype.changeReturnType(Void.TYPE);
					Lookup callerClass = lookups.get(callSite);
					
					if(callerClass != null) {
						callSite.setTarget(callerClass.findConstructor(impl, voidType).asType(mtype));
					}
					else {
						throw new Error("Fatal runtime error while switching types: callerClass == null");
					}
				}
			}
			
			Map<String, Map<MethodType, CallSite>> map2 = staticCallSiteCache.get(type);
			
			if(map2 != null) {
				for(Entry<String, Map<MethodType, CallSite>> tmp : map2.entrySet()) {
					for(Entry<MethodType, CallSite> entry : tmp.getValue().entrySet()) {
						CallSite callSite = entry.getValue();
						Lookup callerClass = lookups.get(callSite);
						
						if(callerClass != null) {
							String name						= tmp.getKey();
							MethodType mtype				= entry.getKey();
							callSite.setTarget(callerClass.findStatic(impl, name, mtype));
						}
						else {
							throw new Error("Fatal runtime error while switching types: callerClass == null");
						}
					}
				}
			}
		}
		else {
			throw new DorteTiaRuntimeError("Switching types at runtime is disabled.");
		}
	}
	
	/**
	 * Creates a call site with a <code>MethodHandle</code> to the constructor of
	 * target.
	 * 
	 * @param callerClass
	 *            The caller's class.
	 * @param name
	 *            The unused name of the symbol to link to.
	 * @param mtype
	 *            The method type. The return type <code>mtype.rtype()</code> is
	 *            ignored since it is the target object.
	 * @param target
	 *            The class to construct a method handle to.
	 * @return A call site built on the constructor of target.
	 */
	public static CallSite bc(Lookup callerClass, String name, MethodType mtype, Class<?> target) throws Exception, DorteTiaResolveError {
		// Set before linking, even if linking then fails, so enableTypereset refuses from here on.
		used = true;
		
		int mod = target.getModifiers();
		MethodType voidType = mtype.changeReturnType(Void.TYPE);
		Class<?> impl = target;
		
		// Concrete targets always get a ConstantCallSite. Only abstract and interface targets are
		// resolved and possibly cached.
		if(Modifier.isAbstract(mod) == true || Modifier.isInterface(mod) == true) {
			impl = tm.getImpl(target);
			
			if(ALLOW_TYPE_RESET == true) {
				// Same monitor as enableTypereset, so the caches are visible once the flag reads
				// true.
				synchronized(Bootstraps.class) {
					Map<MethodType, CallSite> tmp = constructorCallSiteCache.get(target);
					
					if(tmp == null) {
						tmp = new HashMap<MethodType, CallSite>();
						constructorCallSiteCache.put(target, tmp);
					}
					
					CallSite callSite = tmp.get(mtype);
					
					// One site per target and type, shared by later callers. The Lookup kept is
					// the first caller's.
					if(callSite == null) {
						callSite = new MutableCallSite(callerClass.findConstructor(impl, voidType).asType(mtype));
						tmp.put(mtype, callSite);
						lookups.put(callSite, callerClass);
					}
					
					return callSite;
				}
			}
		}
		
		// Constant: this site cannot be retargeted by resetType.
		return new ConstantCallSite(callerClass.findConstructor(impl, voidType).asType(mtype));
	}
	
	/**
	 * Creates a call site for calling a static method of target.
	 * 
	 * @param callerClass
	 *            The calling class. Note that it does not have to be the same as
	 *            target.
	 * @param name
	 *            The name of the static method to invoke.
	 * @param mtype
	 *            The method type of the static method. This must exactly match the
	 *            static source method!
	 * @param target
	 *            The target class on which the static method can be invoked.
	 * @return A call site pointing to the requested method.
	 * @throws Exception
	 *             Re-thrown by <code>MethodHandles.Lookup.findStatic()</code>
	 */
	public static CallSite st(Lookup callerClass, String name, MethodType mtype, Class<?> target) throws Exception, DorteTiaResolveError {
		used = true;
		
		int mod = target.getModifiers();
		Class<?> impl = target;
		
		if(Modifier.isAbstract(mod) == true || Modifier.isInterface(mod) == true) {
			impl = tm.getImpl(target);
			
			if(ALLOW_TYPE_RESET == true) {
				synchronized(Bootstraps.class) {
					// Keyed by target, then method name, then exact method type.
					Map<String, Map<MethodType, CallSite>> tmp = staticCallSiteCache.get(target);
					
					if(tmp == null) {
						tmp = new HashMap<String, Map<MethodType, CallSite>>();
						staticCallSiteCache.put(target, tmp);
					}
					
					Map<MethodType, CallSite> tmp2 = tmp.get(name);
					
					if(tmp2 == null) {
						tmp2 = new HashMap<MethodType, CallSite>();
						tmp.put(name, tmp2);
					}
					
					CallSite callSite = tmp2.get(mtype);
					
					if(callSite == null) {
						callSite = new MutableCallSite(callerClass.findStatic(impl, name, mtype));
						tmp2.put(mtype, callSite);
						lookups.put(callSite, callerClass);
					}
					
					return callSite;
				}
			}
		}
		
		// Constant: this site cannot be retargeted by resetType.
		return new ConstantCallSite(callerClass.findStatic(impl, name, mtype));
	}
}
