/*
 * Declares the collection contract over TJIterable, returning Boolean and Number instead of Java
 * primitives.
 */
package dortetia.lang;

import dortetia.util.TJType;
import dortetia.util.tjattribute.DorteTiaAttribute;

@TJType(type = DorteTiaAttribute.Type.Interface)
public interface Collection<T> extends TJIterable<T> {
	void add(T element);
	Boolean contains(T element);
	Boolean removeAll(T element);
	Number size();
	void clear();
}
