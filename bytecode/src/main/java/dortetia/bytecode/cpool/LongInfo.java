/*
 * Holds a long constant in the eight-byte U8Info value under the Long tag; toString prints the
 * class name followed by the value.
 */
package dortetia.bytecode.cpool;

/**
 * Long info for the Constant Pool.
 */
public final class LongInfo extends U8Info {

    public LongInfo(long value) {
        super(CPoolTag.Long, value);
    }

    public long getLongValue() {
        return getRawValue();
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + ": " + getRawValue();
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof LongInfo && super.equals(obj);
    }

    @Override
    public int hashCode() {
        int hash = 43 * super.hashCode();
        return hash;
    }

}
