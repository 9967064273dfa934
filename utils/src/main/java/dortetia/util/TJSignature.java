package dortetia.util;

public @interface TJSignature {
	/**
	 * Method/Field descriptor in internal form, as found in the 
	 * Constant pool of the corresponding ClassFile.
	 * @return Descriptor in internal form
	 */
	public abstract String value();
}
