/*
 * Abstract typedef listing the random-number operations DorteTia code may call, which subclasses
 * implement.
 */
package dortetia.util;

import dortetia.lang.Number;
import dortetia.util.tjattribute.DorteTiaAttribute;

@TJType(accessType = DorteTiaAttribute.AccessType.Final, type = DorteTiaAttribute.Type.Typedef)
public abstract class RandomGenerator
{
    public RandomGenerator() {}
    /**
     * The seed is neither stored nor used here, so a subclass has to handle it.
     */
    public RandomGenerator(Number seed) {}
    public abstract Number nextNumber(Number bound);
    public abstract Number nextInteger(Number bound);
    public abstract Number nextFloat();
    public abstract Boolean nextBoolean();
    public abstract void setSeed(Number seed);
}
