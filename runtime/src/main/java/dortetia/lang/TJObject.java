/*
 * Base for dortetia objects that hashes and compares by identity, using rthis, the object that
 * stands for this one: itself by default, or a non-null object passed to the constructor. The Java
 * hashCode, equals and toString overrides all call back through rthis, so a subclass that
 * overrides tjHashCode or operator_eq also changes the Java-level results.
 */
package dortetia.lang;

import dortetia.util.TJType;
import dortetia.util.tjattribute.DorteTiaAttribute;

@TJType(type = DorteTiaAttribute.Type.Typedef)
public class TJObject {
    private final TJObject rthis;
    
    public Number tjHashCode() {
        return Number.$valueOf(System.identityHashCode(rthis));
    }
    
    @Override @TJType(accessType = DorteTiaAttribute.AccessType.Hidden)
    public int hashCode() {
        // Masked with -1 before it is narrowed to an int; not kept in a static field, which could be
        // set while Number, a subclass, is still being initialized.
        return (int) rthis.tjHashCode().and(Number.M_ONE).$long_val();
    }
    
    public Boolean operator_eq(Object obj) {
        return rthis == obj;
    }
    
    @Override @TJType(accessType = DorteTiaAttribute.AccessType.Hidden)
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        // Equality is tried from both sides: true if rthis accepts obj, or if obj is a TJObject
        // that accepts rthis.
        if (rthis.operator_eq(obj)) return true;
        if (obj instanceof TJObject) {
            return ((TJObject) obj).operator_eq(rthis);
        }
        return false;
    }
    
    @TJType(accessType = DorteTiaAttribute.AccessType.None)
    @Override
    public String toString() {
        // Prints the class of rthis, not of this object, with the int hash from above in hex.
        return rthis.getClass().getName() + '@'
					+ Integer.toHexString(hashCode());
    }
    
    @TJType(accessType = DorteTiaAttribute.AccessType.None)
    public TJObject() {
        rthis = this;
    }
    
    public TJObject(TJObject returnEq) {
        if (returnEq != null) {
            rthis = returnEq;
        } else {
            rthis = this;
        }
    }
}
