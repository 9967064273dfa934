/*
 * Concrete throwable holding another TJThrowable, rthis, to which it defers hashing, equality and
 * its printed class name. Hashing and equality use rthis only when rthis is itself a
 * TJThrowableImpl; otherwise they fall back to the Java identity of this object.
 */
package dortetia.lang.impl;

import dortetia.lang.Number;
import dortetia.lang.TJThrowable;
import dortetia.util.TJType;
import dortetia.util.tjattribute.DorteTiaAttribute;

/**
 * Special DorteTia Impl class for the creation of custom throwables in dortetia.
 */
@TJType(type = DorteTiaAttribute.Type.Impl)
public class TJThrowableImpl extends TJThrowable {
    private final TJThrowable rthis;
    
    @Override
    public Number tjHashCode() {
        return Number.$valueOf(System.identityHashCode(rthis));
    }
    
    @Override @TJType(accessType = DorteTiaAttribute.AccessType.Hidden)
    public int hashCode() {
        if (rthis instanceof TJThrowableImpl) {
            // Turns the Number built from rthis's identity hash into an int through Number's own
            // hashCode.
            return ((TJThrowableImpl) rthis).tjHashCode().hashCode();
        }
        return super.hashCode();
    }
    
    @Override
    public Boolean operator_eq(Object obj) {
        return this == obj;
    }
    
    @Override @TJType(accessType = DorteTiaAttribute.AccessType.Hidden)
    public boolean equals(Object obj) {
        if (rthis instanceof TJThrowableImpl) {
            // rthis.operator_eq compares rthis itself with obj, so this is true only when obj is
            // the very object rthis.
            return ((TJThrowableImpl) rthis).operator_eq(obj);
        }
        return obj == this;
    }
    
    @Override
    public String toString() {
        // Throwable.toString starts with the runtime class name; when that is TJThrowableImpl it
        // is replaced by the name of rthis's superclass, and a subclass name is left as it is.
        // rthis must be non-null here.
        String text = super.toString();
        return text.replace(TJThrowableImpl.class.getName(),
                            rthis.getClass().getSuperclass().getName());
    }
    
    public TJThrowableImpl(final TJThrowable rthis) {
        this.rthis = rthis;
    }
    
    public TJThrowableImpl(final TJThrowable rthis, String message) {
        super(message);
        this.rthis = rthis;
    }
    
    public TJThrowableImpl(final TJThrowable rthis, String message,
                           Throwable cause) {
        super(message, cause);
        this.rthis = rthis;
    }
    
    public TJThrowableImpl(final TJThrowable rthis, Throwable cause) {
        super(cause);
        this.rthis = rthis;
    }
}
