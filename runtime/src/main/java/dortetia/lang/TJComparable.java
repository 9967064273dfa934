package dortetia.lang;

/**
 * Comparison results are dortetia Numbers; callers should test only their sign.
 */
public interface TJComparable<T> {
    /**
     * Returns a negative value if this < obj, 0 if this == obj and a positive
     * value if this > obj.
     */
    public Number tjCompareTo(T obj);
}
