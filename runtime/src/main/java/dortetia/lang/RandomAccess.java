/*
 * Declares indexed get, set and size access over elements of type T, using Number positions.
 */
package dortetia.lang;

import dortetia.util.TJType;
import dortetia.util.tjattribute.DorteTiaAttribute;

@TJType( type = DorteTiaAttribute.Type.Interface )
public interface RandomAccess<T> {

  public void set( Number location, T val );

  public Number size();

  public T get( Number location );
}
