/*
 * Abstract unchecked throwable base whose four constructors pass message and cause straight to
 * Throwable, while the two abstract methods answer in dortetia Number and Boolean values instead
 * of Java primitives.
 */
package dortetia.lang;

import dortetia.util.TJType;
import dortetia.util.tjattribute.DorteTiaAttribute;

/**
 * Subclasses must supply dortetia-level hashing and equality alongside the Java throwable machinery.
 */
@TJType(type = DorteTiaAttribute.Type.Typedef)
public abstract class TJThrowable extends Throwable {
    public abstract Number tjHashCode();
    public abstract Boolean operator_eq(Object obj);
    
    public TJThrowable() {}
    public TJThrowable(String message) {
        super(message);
    }
    public TJThrowable(String message, Throwable cause) {
        super(message, cause);
    }
    public TJThrowable(Throwable cause) {
        super(cause);
    }
}
