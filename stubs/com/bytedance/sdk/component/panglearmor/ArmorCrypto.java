// Stand-in for the SDK's native ad-response cipher (its bodies live in a native library that is not here).
// It is never ready, so callers keep to their plain paths; encrypt/decrypt do no hidden work and return null.
package com.bytedance.sdk.component.panglearmor;

public class ArmorCrypto {
    private static final ArmorCrypto INSTANCE = new ArmorCrypto();

    public static ArmorCrypto getInstance() {
        return INSTANCE;
    }

    public static boolean isReady() {
        return false;
    }

    public byte[] encrypt(byte[] data) {
        return null;
    }

    public byte[] decrypt(byte[] data) {
        return null;
    }

    public String decryptString(String data) {
        return null;
    }
}
