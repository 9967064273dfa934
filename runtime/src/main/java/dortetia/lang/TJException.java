/*
 * Abstract checked-exception base whose four constructors pass message and cause straight to
 * Exception, while the two abstract methods answer in dortetia Number and Boolean values instead
 * of Java primitives.
 */
package dortetia.lang;

import dortetia.util.TJType;
import dortetia.util.tjattribute.DorteTiaAttribute;

/**
 * Subclasses must supply dortetia-level hashing and equality alongside the Java exception machinery.
 */
@TJType(type = DorteTiaAttribute.Type.Typedef)
public abstract class TJException extends Exception {
    public abstract Number tjHashCode();
    public abstract Boolean operator_eq(Object obj);
    
    public TJException() {}
    public TJException(String message) {
        super(message);
    }
    public TJException(String message, Throwable cause) {
        super(message, cause);
    }
    public TJException(Throwable cause) {
        super(cause);
    }
}
