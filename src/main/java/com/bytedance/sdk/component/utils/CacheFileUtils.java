package com.bytedance.sdk.component.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * MD5 digests (lower-case hex) that name cache files and check their content. A null or empty
 * input, or a file that cannot be read, gives an empty string.
 */
public class CacheFileUtils {
    private static final char[] HEX = "0123456789abcdef".toCharArray();

    private static String toHex(byte[] bytes) {
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            out[i * 2] = HEX[(bytes[i] >> 4) & 0xf];
            out[i * 2 + 1] = HEX[bytes[i] & 0xf];
        }
        return new String(out);
    }

    public static String md5(String text) {
        if (text == null || text.isEmpty()) {
            return "";
        }
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            return toHex(md.digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            return "";
        }
    }

    public static String hash(String text) {
        return md5(text);
    }

    public static String hashString(String text) {
        return md5(text);
    }

    /** The cache key of a URL. */
    public static String toCacheKey(String url) {
        return md5(url);
    }

    /** The name a cached copy of url or of a named resource is stored under. */
    public static String getFileName(String url) {
        return md5(url);
    }

    public static String getCacheFileName(String name) {
        return md5(name);
    }

    public static String getFileMd5(File file) {
        if (file == null || !file.isFile()) {
            return "";
        }
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                md.update(buf, 0, n);
            }
            return toHex(md.digest());
        } catch (Exception e) {
            return "";
        }
    }

    public static String hashFile(File file) {
        return getFileMd5(file);
    }
}
