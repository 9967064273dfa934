/*
 * Lets a dortetia type hand out a TJIterator over its elements.
 */
package dortetia.lang;

import dortetia.util.TJType;
import dortetia.util.tjattribute.DorteTiaAttribute;

@TJType(type = DorteTiaAttribute.Type.Interface)
public interface TJIterable<T> {
    public TJIterator<T> iterator();
}
