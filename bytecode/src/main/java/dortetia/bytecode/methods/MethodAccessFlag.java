/*
 * Method access flags, each constant holding its class-file bit mask, doubling from 1 to 4096 with
 * 512 skipped; PACKAGE_PRIVATE is 0, meaning no visibility bit is set.
 */
package dortetia.bytecode.methods;

import dortetia.bytecode.AccessFlag;

public enum MethodAccessFlag implements AccessFlag {
    PACKAGE_PRIVATE(0),
    PUBLIC(1),
    PRIVATE(2),
    PROTECTED(4),
    STATIC (8),
    FINAL(16),
    SYNCHRONIZED (32),
    BRIDGE(64),
    VARARGS(128),
    NATIVE(256),
    // No 512
    ABSTRACT(1024),
    STRICT (2048),
    SYNTHETIC (4096);
    
    public final int intValue; 
    
    private MethodAccessFlag(int value) {
        this.intValue = value;
    }
    
    @Override
    public int getIntValue() {
        return intValue;
    }
}
