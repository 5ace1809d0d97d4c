package com.ss.android.socialbase.downloader.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/** Keys built from texts (the MD5 hex of the text). */
public class KeyUtils {
    private static final char[] HEX = "0123456789abcdef".toCharArray();

    public static String computeKey(String text) {
        if (text == null) {
            return null;
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            char[] out = new char[digest.length * 2];
            for (int i = 0; i < digest.length; i++) {
                out[i * 2] = HEX[(digest[i] >> 4) & 0xf];
                out[i * 2 + 1] = HEX[digest[i] & 0xf];
            }
            return new String(out);
        } catch (Exception e) {
            return null;
        }
    }
}
