/*
 * Holds a float constant as its raw IEEE 754 bit pattern in the four-byte U4Info value, turning it
 * back into a float for getFloatValue, toString and clone.
 */
package dortetia.bytecode.cpool;

/**
 * Float info for a constant pool.
 */
public final class FloatInfo extends U4Info {

    /**
     * floatToRawIntBits keeps NaN bit patterns as they are instead of folding them into one
     * canonical NaN.
     */
    public FloatInfo(float value) {
        super(CPoolTag.Float, Float.floatToRawIntBits(value));
    }

    public float getFloatValue() {
        return Float.intBitsToFloat(getRawValue());
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + ": " + getFloatValue();
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof FloatInfo && super.equals(obj);
    }

    @Override
    public int hashCode() {
        int hash = 67 * super.hashCode();
        return hash;
    }

    @Override
    public FloatInfo clone(){
        return new FloatInfo(getFloatValue());
    }

}
