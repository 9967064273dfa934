package dortetia.bytecode;

/**
 * enumerations containing all access flags of an InnerClasses entry. use
 * {@link #getIntValue()} to get the associated number to create the proper
 * bitmasks.<br>
 * NOTE: PACKAGE_PRIVATE - is the absence of PUBLIC, PRIVATE and PROTECTED, its
 * value is 0.
 */
public enum InnerClassAccessFlag implements AccessFlag {
    PACKAGE_PRIVATE(0x0), PUBLIC(0x0001), PRIVATE(0x0002), PROTECTED(0x0004), STATIC(0x0008), FINAL(0x0010), INTERFACE(
            0x0200), ABSTRACT(0x0400), SYNTHETIC(0x1000), ANNOTATION(0x2000), ENUM(0x4000);

    /**
     * the associated int value for the flag. used to create the bitmask.
     */
    public final int intValue;

    private InnerClassAccessFlag(int i) {
        intValue = i;
    }

    @Override
    public int getIntValue() {
        return intValue;
    }
}
