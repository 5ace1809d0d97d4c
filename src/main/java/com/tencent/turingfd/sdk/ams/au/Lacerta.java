package com.tencent.turingfd.sdk.ams.au;

import java.security.MessageDigest;

/**
 * Digests of the SDK.
 */
public final class Lacerta {
    private Lacerta() {
    }

    /** Hex SHA-256 of the bytes (a signing certificate), or null when they can't be hashed. */
    public static String hash(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        try {
            return Chestnut.encode(MessageDigest.getInstance("SHA-256").digest(bytes));
        } catch (Exception e) {
            return null;
        }
    }
}
