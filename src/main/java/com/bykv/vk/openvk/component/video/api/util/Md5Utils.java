package com.bykv.vk.openvk.component.video.api.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * MD5 of text as 32 lower-case hex digits; the cache names videos by it.
 */
public final class Md5Utils {
    private Md5Utils() {
    }

    /** Null or empty text gives null. */
    public static String md5(String text) {
        if (text == null || text.isEmpty()) {
            return null;
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(32);
            for (byte b : digest) {
                sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
