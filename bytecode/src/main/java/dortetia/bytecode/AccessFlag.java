package dortetia.bytecode;

/**
 * represents an arbitrary access_flag, since the various different access_flags
 * share the same type and can be combined to fields this type exists.
 */
public interface AccessFlag {
    /**
     * Returns the bit this flag adds to a combined mask. It may be zero.
     */
    int getIntValue();
}
