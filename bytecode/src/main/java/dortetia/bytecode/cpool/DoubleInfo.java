package dortetia.bytecode.cpool;

/**
 * Class to represent a real number constant.
 */
public final class DoubleInfo extends U8Info {
	
	/**
         * Creates a new real number constant with the specified value.
         * 
         * @param value the value for the constant.
         */
	public DoubleInfo(double value) {
		// Storing the raw bits keeps 0.0 and -0.0, and NaNs with different bit patterns, distinct.
		// Equal bits mean equal constants.
		super(CPoolTag.Double, Double.doubleToRawLongBits(value));
	}
	
	/**
         * Gets the value of this constant.
         * 
         * @return the value of this constant.
         */
	public double getDoubleValue() {
		return Double.longBitsToDouble(getRawValue());
	}

	/**
	 * @see U8Info#toString() 
	 */
	@Override
	public String toString() {
		return getClass().getSimpleName() + ": " + getDoubleValue();
	}

	/**
	 * @see U8Info#equals(java.lang.Object) 
	 */
	@Override
	public boolean equals(Object obj) {
		// The type check keeps a DoubleInfo unequal to any other U8Info with the same raw bits.
		return obj instanceof DoubleInfo && super.equals(obj);
	}

	/**
	 * @see U8Info#hashCode() 
	 */
	@Override
	public int hashCode() {
		int hash = 79 * super.hashCode();
		return hash;
	}
}
