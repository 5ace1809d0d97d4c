package com.vivo.mobilead.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * MD5 digests as lower-case hex, used as cache keys.
 */
public final class HashUtils {

    private HashUtils() {
    }

    public static String hash(String text) {
        if (text == null) {
            return "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
            }
            return sb.toString();
        } catch (Exception e) {
            return String.valueOf(text.hashCode());
        }
    }
}
