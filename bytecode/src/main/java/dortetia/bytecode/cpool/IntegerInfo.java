/*
 * Holds an int constant in the four-byte U4Info value under the Integer tag; getIntegerValue and
 * clone read the same value back.
 */
package dortetia.bytecode.cpool;

/**
 * Integer info constant pool item.
 */
public final class IntegerInfo extends U4Info {

    public IntegerInfo(int value) {
        super(CPoolTag.Integer, value);
    }

    /**
     * Booleans are stored as the Integer constants 1 and 0.
     */
    public IntegerInfo(boolean value) {
        super(CPoolTag.Integer, value ? 1 : 0);
    }

    public int getIntegerValue() {
        return getRawValue();
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + ": " + getIntegerValue();
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof IntegerInfo && super.equals(obj);
    }

    @Override
    public int hashCode() {
        int hash = 61 * super.hashCode();
        return hash;
    }

    @Override
    public IntegerInfo clone(){
        return new IntegerInfo(getIntegerValue());
    }

}
