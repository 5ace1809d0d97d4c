/*
 * Static helpers that hash files and byte arrays with MessageDigest and return the digest as
 * uppercase hex. They also provide null-or-empty checks and a splitter for the class loader's text
 * form. digestOfFile and digestOfBytes both pass the raw digest through toHex. On any failure they
 * log through SecLog and return a fixed fallback string instead of throwing. The file digest reads
 * the file in 20480-byte chunks, so the file's size does not set how much memory is used.
 */
package com.vivo.secboxsdk.util;

import com.common.decrypt_string;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DigestUtils {
    /**
     * Searches the class loader's toString text for a marker. When found, it keeps the text from
     * the marker on, removes a prefixed form of it and a further regex pattern, then splits the
     * rest. Returns null when there is no class loader or no marker.
     */
    public static String[] getClassLoaderParts() {
        ClassLoader classLoader = DigestUtils.class.getClassLoader();
        if (classLoader == null) {
            return null;
        }
        String classLoaderText = classLoader.toString();
        int markerIndex = classLoaderText.indexOf(decrypt_string.decrypt(new int[]{37623, 153, 150, 131, 158, 129, 146, 187, 158, 149, 133, 150, 133, 142, 179, 158, 133, 146, 148, 131, 152, 133, 158, 146, 132}));
        if (markerIndex != -1) {
            return classLoaderText.substring(markerIndex).replace(decrypt_string.decrypt(new int[]{1061, 75, 68, 81, 76, 83, 64, 105, 76, 71, 87, 68, 87, 92, 97, 76, 87, 64, 70, 81, 74, 87, 76, 64, 86, 24, 126}), decrypt_string.decrypt(new int[]{36558})).replaceAll(decrypt_string.decrypt(new int[]{39144, 181}), decrypt_string.decrypt(new int[]{36558})).split(decrypt_string.decrypt(new int[]{14151, 107}));
        }
        return null;
    }

    public static boolean isEmptyBytes(byte[] bytes) {
        return bytes == null || bytes.length == 0;
    }

    private static String toHex(byte[] bytes) {
        StringBuffer stringBuffer = new StringBuffer();
        // Each byte is masked with 255 so negative bytes map to 0..255, and a single-digit result
        // is padded first, so every byte yields two characters. For example, byte -1 becomes 255,
        // hex "ff", then "FF"; byte 10 gives "a", which is padded.
        for (int i = 0; i < bytes.length; i++) {
            String hexString = Integer.toHexString(bytes[i] & 255);
            if (hexString.length() == 1) {
                stringBuffer.append(decrypt_string.decrypt(new int[]{39305, 185}));
            }
            stringBuffer.append(hexString);
        }
        return stringBuffer.toString().toUpperCase();
    }

    public static String digestOfFile(File file) {
        FileInputStream fileInputStream = null;
        String errorPrefix = decrypt_string.decrypt(new int[]{51022, 11, 60, 60, 33, 60, 116, 110});
        String tag = decrypt_string.decrypt(new int[]{1471, 204, 218, 220, 221, 208, 199});
        // Directories and missing paths skip hashing and return the same fallback literal as the
        // catch below.
        if (!file.isFile()) {
            return decrypt_string.decrypt(new int[]{14928});
        }
        byte[] buffer = new byte[20480];
        String algorithm = decrypt_string.decrypt(new int[]{36559, 156, 135, 142, 226, 253, 250, 249});
        try {
            MessageDigest digest = MessageDigest.getInstance(algorithm);
            fileInputStream = new FileInputStream(file);
            while (true) {
                // read returns -1 only at end of stream; a short read updates only the bytes
                // actually filled.
                int read = fileInputStream.read(buffer);
                if (read == -1) {
                    break;
                }
                digest.update(buffer, 0, read);
            }
            // The finally block closes the stream after this value is computed but before it is
            // returned.
            return toHex(digest.digest());
        } catch (Exception e) {
            SecLog.errorWithCause(tag, new StringBuilder(errorPrefix).append(e.getMessage()).toString(), e);
            // Any exception, such as an unknown algorithm or a read error, is logged and turned
            // into the fallback.
            return decrypt_string.decrypt(new int[]{14928});
        } finally {
            // Still null when the failure came before the stream was opened.
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e3) {
                    SecLog.errorWithCause(tag, new StringBuilder(errorPrefix).append(e3.getMessage()).toString(), e3);
                }
            }
        }
    }

    public static String digestOfBytes(byte[] bytes) {
        String tag = decrypt_string.decrypt(new int[]{41957, 150, 128, 134, 135, 138, 157});
        String errorPrefix = decrypt_string.decrypt(new int[]{19711, 186, 141, 141, 144, 141, 197, 223});
        String algorithm = decrypt_string.decrypt(new int[]{20906, 249, 226, 235, 135, 152, 159, 156});
        try {
            MessageDigest digest = MessageDigest.getInstance(algorithm);
            // A null array makes update throw, and the general catch below turns that into the
            // fallback.
            digest.update(bytes);
            return toHex(digest.digest());
        } catch (NoSuchAlgorithmException e) {
            SecLog.errorWithCause(tag, new StringBuilder(errorPrefix).append(e.getMessage()).toString(), e);
        } catch (Exception e2) {
            SecLog.errorWithCause(tag, new StringBuilder(errorPrefix).append(e2.getMessage()).toString(), e2);
        }
        // Reached only after one of the catches has logged an exception.
        return decrypt_string.decrypt(new int[]{43295});
    }

    public static boolean isEmptyString(String text) {
        return text == null || text.length() == 0;
    }
}
