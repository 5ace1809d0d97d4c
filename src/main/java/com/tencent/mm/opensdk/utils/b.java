package com.tencent.mm.opensdk.utils;

import java.security.MessageDigest;

/**
 * Digests of the open SDK.
 */
public class b {
    /** The MD5 of the bytes as lower-case hex, or null when no digest can be made. */
    public static String c(byte[] data) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest(data);
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte x : digest) {
                sb.append(Character.forDigit((x >> 4) & 0xF, 16)).append(Character.forDigit(x & 0xF, 16));
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
