/*
 * Field access flags, each constant holding its class-file bit mask; PACKAGE_PRIVATE is 0, which
 * stands for no visibility bit being set.
 */
package dortetia.bytecode.fields;

import dortetia.bytecode.AccessFlag;

public enum FieldAccessFlag implements AccessFlag {
    PACKAGE_PRIVATE(0),
    PUBLIC(1),
    PRIVATE(2),
    PROTECTED(4),
    STATIC (8),
    FINAL(16),
    VOLATILE (64),
    TRANSIENT (128),
    SYNTHETIC (4096),
    ENUM (16384);
    
    public final int intValue; 
    
    private FieldAccessFlag(int value) {
        this.intValue = value;
    }

    @Override
    public int getIntValue() {
        return intValue;
    }
}
