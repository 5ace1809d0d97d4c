/*
 * Computes message digests of files and strings and writes them as lowercase-style hex text
 * through a 16-entry digit table. hashFile streams the file into the digest in 16 KB chunks and
 * returns a fixed fallback string if the file is missing or any step fails. hashString returns
 * null for null input and returns its input unchanged if digesting fails.
 */
package com.qq.ads.comm.plugin.util;

import com.common.decrypt_string;

import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;

public class HashUtil {
    /**
     * Indexed by a 4-bit value from 0 to 15, so the order of the entries sets the output digits.
     */
    private static final String[] hexDigits = new String[]{decrypt_string.decrypt(new int[]{23494, 246}), decrypt_string.decrypt(new int[]{63952, 225}), decrypt_string.decrypt(new int[]{18448, 34}), decrypt_string.decrypt(new int[]{34625, 114}), decrypt_string.decrypt(new int[]{23422, 74}), decrypt_string.decrypt(new int[]{39681, 52}), decrypt_string.decrypt(new int[]{19586, 180}), decrypt_string.decrypt(new int[]{45973, 162}), decrypt_string.decrypt(new int[]{7913, 209}), decrypt_string.decrypt(new int[]{3977, 176}), decrypt_string.decrypt(new int[]{34220, 205}), decrypt_string.decrypt(new int[]{13159, 5}), decrypt_string.decrypt(new int[]{54174, 253}), decrypt_string.decrypt(new int[]{61386, 174}), decrypt_string.decrypt(new int[]{17184, 69}), decrypt_string.decrypt(new int[]{51879, 193})};

    /**
     * Maps a signed byte into 0..255 and splits it into its high and low 4 bits. For example, -1
     * becomes 255, giving entries 15 and 15, and 10 gives entries 0 and 10. Each byte always gives
     * exactly two entries.
     */
    private static String byteToHex(byte b) {
        int n = b;
        if (n < 0) {
            n += 256;
        }
        int d1 = n / 16;
        int d2 = n % 16;
        return hexDigits[d1] + hexDigits[d2];
    }

    public static String hashFile(File file) {
        if (file == null || !file.exists()) {
            return decrypt_string.decrypt(new int[]{1690});
        }
        FileInputStream in = null;
        try {
            MessageDigest messagedigest = MessageDigest.getInstance(decrypt_string.decrypt(new int[]{59379, 190, 183, 198}));
            in = new FileInputStream(file);
            byte[] buffer = new byte[16384];
            int len;
            // The loop stops when read returns -1 at end of file. Errors from close are ignored in
            // finally.
            while ((len = in.read(buffer)) > 0) {
                messagedigest.update(buffer, 0, len);
            }
            return bytesToHex(messagedigest.digest());
        } catch (Exception e) {
            return decrypt_string.decrypt(new int[]{1690});
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e2) {
                }
            }
        }
    }

    /**
     * new String(null) throws, so null input returns null.
     */
    public static String hashString(String str) {
        String result;
        try {
            result = new String(str);
        } catch (Exception e) {
            return null;
        }
        try {
            MessageDigest digest = MessageDigest.getInstance(decrypt_string.decrypt(new int[]{33349, 8, 1, 112}));
            result = bytesToHex(digest.digest(result.getBytes(decrypt_string.decrypt(new int[]{30912, 149, 148, 134, 237, 248}))));
        } catch (Exception e) {
            // on failure the input itself is returned
        }
        return result;
    }

    /**
     * The output has two digit entries per input byte, so an empty array gives an empty string.
     */
    public static String bytesToHex(byte[] bytes) {
        StringBuffer hexString = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            hexString.append(byteToHex(bytes[i]));
        }
        return hexString.toString();
    }
}
