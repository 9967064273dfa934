package dortetia.runtime;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;

import dortetia.runtime.exceptions.DorteTiaRuntimeError;
import dortetia.util.TJType;
import dortetia.util.tjattribute.DorteTiaAttribute;

/**
 * After a type is in it's final form during runtime, it is no longer possible to directly instantiate the type.
 * Use this class instead to construct instances of a specified type.
 */
@TJType(type=DorteTiaAttribute.Type.Hidden)
public final class TJTypes {

    /**
     * Parameter types are the exact runtime classes of args, so a null argument throws
     * NullPointerException and a subclass argument does not match a constructor declared with its
     * supertype; pass paramTypes explicitly then.
     */
    public static <T> T instantiate(Class<T> type, boolean superCall, Object... args) {
        Class<?>[] paramTypes = new Class<?>[args.length];
        for (int i = 0; i < paramTypes.length; i++) {
            paramTypes[i] = args[i].getClass();
        }
        return instantiate(type, superCall, paramTypes, args);
    }

    /**
     * Builds an instance of type's implementation. Unless superCall is set, the implementation
     * constructor takes the type as an extra first parameter, filled with null; with superCall,
     * paramTypes and args are used unchanged.
     */
    public static <T> T instantiate(Class<T> type, boolean superCall, Class<?>[] paramTypes, Object... args) {
        if(paramTypes.length != args.length) {
            throw new IllegalArgumentException("The argument count does not match the count of supplied parameter types.");
        }
        TypeManager manager = TypeManager.instance();
        Class<? extends T> impl = manager.getImpl(type);

        if (!superCall) {
            Class<?>[] newParamTypes = new Class<?>[paramTypes.length + 1];
            newParamTypes[0] = type; // Since we use the first constructor provided by the implementation we need to add 'this' reference as parameter.
            System.arraycopy(paramTypes, 0, newParamTypes, 1, paramTypes.length);
            paramTypes = newParamTypes;
            Object[] newArgs = new Object[args.length + 1];
            System.arraycopy(args, 0, newArgs, 1, args.length);
            newArgs[0] = null; // always pass null for the 'this' reference
            args = newArgs;
        }

        try {
            Constructor<? extends T> constr = impl.getConstructor(paramTypes);
            // Beware of erasure rules - if the type implements another generic type we cannot chose the right constructor at runtime.
            // Every type implementing a generic type having raw parameters will fail for this reason.
            return constr.newInstance(args);
        } catch(NoSuchMethodException | InstantiationException | IllegalAccessException e) {
            // Lookup and access failures become a DorteTiaRuntimeError naming the parameter list
            // tried, including any added type parameter.
            throw new DorteTiaRuntimeError("No callable constructor " + type.getName() + ".<init> (" + Arrays.toString(paramTypes) + ") found.", e);
        } catch(InvocationTargetException e) {
            // invoked constructor threw an exception
            throw new DorteTiaRuntimeError(
                    // For aesthetic reasons unwrap the exception thrown by the target constructor
                    e.getCause()
            );
        }
    }

    /**
     * Returns an instance of the implementation which has replaced the given type.
     * The instantiation results from an invocation of the types constructor.
     *
     * If you want to instantiate a super .<init> through a compatible implementation, use {@link #instantiate(Class, boolean, Object...)} instead.
     *
     * @param type the requested type
     * @param args the constructor parameters
     * @return an instance of the type's implemented class.
     * @see TJTypes#instantiate(Class, boolean, Class[], Object...)
     */
    public static <T> T instantiate(Class<T> type, Object... args) {
        // Same as the superCall=false form: the type's own constructor, with a null this-reference
        // prepended.
        return instantiate(type, false, args);
    }

    public static <T> T instantiate(Class<T> type, Class<?>[] paramTypes, Object... args) {
        return instantiate(type, false, paramTypes, args);
    }

    /**
     * Invokes a static method from the implementation which has replaced the given type.
     * @param type the requested type which declares the method
     * @param method the method name
     * @param args the method parameters
     * @return the return value of the invoked static method.
     * @see TJTypes#invokeStatic(Class, String, Class[], Object...)
     */
    public static Object invokeStatic(Class<?> type, String method, Object... args) {
        // Same exact-runtime-class rule as instantiate: a null argument throws
        // NullPointerException.
        Class<?>[] paramTypes = new Class<?>[args.length];
        for (int i = 0; i < paramTypes.length; i++) {
            paramTypes[i] = args[i].getClass();
        }
        return invokeStatic(type, method, paramTypes, args);
    }

    /**
     * Invokes a static method from the implementation which has replaced the given type.
     * @param type the requested type which declares the method
     * @param method the method name
     * @param paramTypes this array defines each method parameter type
     * @param args the method parameters
     * @return the return value of the invoked static method.
     * @see TJTypes#invokeStatic(Class, String, Object...)
     */
    public static Object invokeStatic(Class<?> type, String method, Class<?>[] paramTypes, Object... args) {
        if(paramTypes.length != args.length) {
            throw new IllegalArgumentException("The argument count does not match the count of supplied parameter types.");
        }
        try{
            // the method must be declared by the type itself, not only by its implementation
            type.getMethod(method, paramTypes);
        	// Looked up again by the same name and parameter types on the implementation; a method
        	// only on the type gives NoSuchMethodException, reported as not callable.
        	Class<?> impl = TypeManager.instance().getImpl(type);
            Method mth = impl.getMethod(method, paramTypes);
            // The cast passes args as the argument list instead of one array argument; the null
            // receiver means mth must be static.
            return mth.invoke(null, (Object[])args);
        } catch(NoSuchMethodException | SecurityException | IllegalAccessException | IllegalArgumentException e) {
            throw new DorteTiaRuntimeError("No callable method " + type.getName() + "." + method + "(" + Arrays.toString(paramTypes) + ") found.", e);
        } catch(InvocationTargetException e) {
            // invoked method threw an exception
            throw new DorteTiaRuntimeError(
                    // For aesthetic reasons unwrap the exception thrown by the target method
                    e.getCause()
            );
        }
    }
}
