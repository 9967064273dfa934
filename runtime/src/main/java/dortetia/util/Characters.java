/*
 * Turns a Number holding a UTF-16 code unit into a one-character String and joins it to other
 * strings.
 */
package dortetia.util;

import dortetia.lang.Number;
import dortetia.util.tjattribute.DorteTiaAttribute;

@TJType(accessType = DorteTiaAttribute.AccessType.Abstract)
public class Characters {

    private static final Number CHAR_MAX_VAL = Number.$valueOf(Character.MAX_VALUE);

    public static String toString(Number c) throws IllegalArgumentException {
        if (c == null) {
            throw new NullPointerException("c");
        }
        // Accepts only whole numbers from 0 to 65535, so 65536, -1 or 2.5 each throw
        // IllegalArgumentException.
        if (c.isNegative() || c.compareTo(CHAR_MAX_VAL) > 0 || !c.isInteger()) {
            throw new IllegalArgumentException("character value must be an unsigned 16-bit integer");
        }
        return String.valueOf(c.$char_val());
    }

    public static String concat(String str, Number c) {
        return str + toString(c);
    }

    public static String concat(Number c, String str) {
        return toString(c) + str;
    }
    
    private Characters() {}
}
