package com.tencent.turingfd.sdk.ams.au;

/**
 * Text encodings of the SDK.
 */
public final class Chestnut {
    private static final char[] HEX = "0123456789abcdef".toCharArray();

    private Chestnut() {
    }

    /** Lower-case hex of the bytes; null gives null. */
    public static String encode(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            out[i * 2] = HEX[(bytes[i] >> 4) & 0xF];
            out[i * 2 + 1] = HEX[bytes[i] & 0xF];
        }
        return new String(out);
    }
}
