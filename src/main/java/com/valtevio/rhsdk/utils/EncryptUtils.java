/*
 * Hashes a string with a MessageDigest and returns it as lowercase hex, two characters per byte.
 * md5 and sha only choose the algorithm name passed to encrypt, which hashes the bytes in the
 * charset named by UTF8.
 */
package com.valtevio.rhsdk.utils;

import com.common.decrypt_string;

import java.nio.charset.Charset;
import java.security.MessageDigest;

public class EncryptUtils {
    public static String md5(String src) {
        return encrypt(src, decrypt_string.decrypt(new int[]{44314, 119, 126, 47}));
    }

    public static String sha(String src) {
        return encrypt(src, decrypt_string.decrypt(new int[]{61724, 111, 116, 125}));
    }
    private static String encrypt(String src, String algorithm) {
        // Null or whitespace-only input gives null rather than a hash.
        if (src == null || src.trim().length() == 0) {
            return null;
        }

        // A blank algorithm name falls back to a built-in default.
        if (algorithm == null || algorithm.trim().length() == 0) algorithm = decrypt_string.decrypt(new int[]{8932, 169, 160, 209});

        try {
            MessageDigest md = MessageDigest.getInstance(algorithm);
            md.reset();
            String UTF8 = decrypt_string.decrypt(new int[]{35739, 206, 207, 221, 182, 163});
            md.update(src.getBytes(Charset.forName(UTF8)));
            return hex(md.digest());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (int index = 0; index < bytes.length; index++) {
            int v = bytes[index] & 0xFF;
            // Adding 0x100 forces three hex digits, so substring(1,3) keeps a zero-padded pair;
            // for example, 0x0A becomes 266, then "10a", then "0a".
            sb.append(Integer.toHexString(v+0x100).substring(1,3));
        }
        return sb.toString();
    }
}
