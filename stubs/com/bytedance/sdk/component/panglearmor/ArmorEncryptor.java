// Stand-in for the SDK's native event-log cipher (its bodies live in a native library that is not here).
// It is never enabled and encrypt does no hidden work: it returns null, which the callers report as a failure.
package com.bytedance.sdk.component.panglearmor;

public class ArmorEncryptor {
    private static final ArmorEncryptor INSTANCE = new ArmorEncryptor();

    public static ArmorEncryptor getInstance() {
        return INSTANCE;
    }

    public static boolean isEnabled() {
        return false;
    }

    public byte[] encrypt(byte[] data) {
        return null;
    }
}
