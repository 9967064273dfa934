/*
 * Exposes a few java.lang.System calls to DorteTia code, converting Number arguments to Java int
 * values and wrapping int or long results back into Number.
 */
package dortetia.runtime;

import dortetia.lang.Number;
import dortetia.lang.java.JavaArray;
import dortetia.util.TJType;
import dortetia.util.tjattribute.DorteTiaAttribute;

@TJType(accessType = DorteTiaAttribute.AccessType.Hidden)
public final class VM {
    private VM() {}
    
    public static void arraycopy (JavaArray<?> src, Number srcPos, JavaArray<?> dest, Number destPos, Number len) {
        // Positions and length are converted with $int_val first; System.arraycopy then applies
        // its own bounds, type and overlap handling.
        System.arraycopy(src.getJavaArray(), srcPos.$int_val(), dest.getJavaArray(), destPos.$int_val(), len.$int_val());
    }
    
    public static void exit(Number exitCode) {
        System.exit(exitCode.$int_val());
    }
    
    public static Number currentTimeMillis() {
        return Number.$valueOf(System.currentTimeMillis());
    }
    
    public static Number nanoTime() {
        return Number.$valueOf(System.nanoTime());
    }
    
    public static Number identityHashCode(Object obj) {
        return Number.$valueOf(System.identityHashCode(obj));
    }
}
