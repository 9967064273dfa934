package dortetia.bytecode;

/**
 * enumerations containing all class-relevant access_flags. use
 * {@link #getIntValue()} to get the associated number to create the proper
 * bitmasks.<br>
 * NOTE: PACKAGE_PRIVATE - doesn't have a class_access flag value, rather,
 * absence of the PUBLIC flag. thus {@link #getIntValue()} returns a constant
 * dummy value - account for this case.
 */
public enum ClassAccessFlag implements AccessFlag {
    // 0 and is actually just the absence of the public flag.
    PACKAGE_PRIVATE(0x0), PUBLIC(0x0001), FINAL(0x0010), SUPER(0x0020), INTERFACE(0x0200), ABSTRACT(0x0400), SYNTHETIC(
            0x1000), ANNOTATION(0x2000), ENUM(0x4000), MODULE(0x8000);

    /**
     * the associated int value for the flag. used to create the bitmask.
     */
    public final int intValue;

    private ClassAccessFlag(int i) {
        intValue = i;
    }

    /**
     * PACKAGE_PRIVATE returns 0. OR-ing it into a mask changes nothing, and the bit test in
     * AccessFlagsIO.parse never matches it.
     */
    @Override
    public int getIntValue() {
        return intValue;
    }
}
