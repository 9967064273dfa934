package dortetia.util;

import dortetia.util.tjattribute.DorteTiaAttribute;

/**
 * Defaults apply when a use site omits type or accessType. Like TJSignature, it is not visible
 * through reflection.
 */
public @interface TJType { 
	/**
	 * Represent type in DorteTia-syntax if the type has an equivalient type in TJ.
	 * @return Type representation in DorteTia syntax
	 */
	public abstract DorteTiaAttribute.Type type() default DorteTiaAttribute.Type.TJBuiltinType;
	
	public abstract dortetia.util.tjattribute.DorteTiaAttribute.AccessType accessType() default dortetia.util.tjattribute.DorteTiaAttribute.AccessType.None;
}
