/*
 * Supplies small string utilities: null and blank checks, random identifiers, hex formatting and a
 * reversible byte encoding. The encoding flips every bit of a byte array with invertBytes and
 * writes the result as hex. decodeText runs the same steps backwards, hexToBytes then invertBytes,
 * and AntiFraudLogger uses it to build its default tag. Byte conversions use the platform default
 * charset in both directions.
 */
package com.vivo.mobilead.antifraud.util;

import android.text.TextUtils;

import com.common.decrypt_string;

import java.util.Locale;
import java.util.Random;

public final class StringHelper {

    /**
     * Formats the current time in milliseconds and a random number from 0 to 99999 with a fixed
     * pattern. Locale.CHINA keeps the output independent of the device locale.
     */
    public static String generateUniqueId() {
        return String.format(Locale.CHINA, decrypt_string.decrypt(new int[]{40168, 205, 140, 197, 205, 216, 221, 140}),
                System.currentTimeMillis(), new Random().nextInt(100000));
    }

    /**
     * Each char is 97 plus a value from 0 to 25, which covers 'a' to 'z'. A negative count throws
     * when the array is allocated.
     */
    private static String randomLetters(int count) {
        char[] arr = new char[count];
        Random rnd = new Random();
        for (int i = 0; i < count; i++) {
            arr[i] = (char) (97 + rnd.nextInt(26));
        }
        return new String(arr);
    }

    private static String trimOrNull(String str) {
        return str == null ? null : str.trim();
    }

    /**
     * Whitespace-only strings count as blank, because trimming leaves them empty.
     */
    private static boolean isBlank(String str) {
        return isNullOrEmpty(trimOrNull(str));
    }

    private static boolean isNotBlank(String str) {
        return !isBlank(str);
    }

    private static String nullToDefault(String str) {
        return str == null ? decrypt_string.decrypt(new int[]{33023}) : str;
    }

    public static boolean isNullOrEmpty(String str) {
        return str == null || str.isEmpty();
    }

    /**
     * Masking with 0xff turns a signed byte such as -16 into 240, which prints as "f0". Values
     * below 0x10 yield only one hex digit, so a fixed prefix is appended before them.
     */
    private static String toHex(byte[] buf) {
        StringBuilder result = new StringBuilder(2 * buf.length);
        for (byte byteValue : buf) {
            int intVal = byteValue & 0xff;
            if (intVal < 0x10) {
                result.append(decrypt_string.decrypt(new int[]{16438, 6}));
            }
            result.append(Integer.toString(intVal, 16));
        }
        return result.toString();
    }

    /**
     * Writes to a new array and leaves the input untouched. Inverting twice restores the original,
     * for example 0x41 becomes 0xBE and back again.
     */
    private static byte[] invertBytes(byte[] bytes) {
        byte[] clone = new byte[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            clone[i] = (byte) ~ bytes[i];
        }
        return clone;
    }

    /**
     * Reads two characters per byte, so the input needs an even length of valid hex digits;
     * otherwise new String or parseInt throws. Example: "be" parses to 190, which is stored as
     * byte -66.
     */
    private static byte[] hexToBytes(String hexString) {
        byte[] data = hexString.getBytes();
        byte[] bytes = new byte[data.length / 2];
        for (int i = 0; i < data.length; i += 2) {
            String next = new String(data, i, 2);
            bytes[i / 2] = (byte) Integer.parseInt(next, 16);
        }
        return bytes;
    }

    // Inverts every byte of the text and writes the result as hex
    private static String encodeText(String str) {
        byte[] inverted = invertBytes(str.getBytes());
        StringBuilder result = new StringBuilder(2 * inverted.length);
        for (byte byteValue : inverted) {
            int intVal = byteValue & 0xff;
            if (intVal < 0x10) {
                result.append(decrypt_string.decrypt(new int[]{20135, 151}));
            }
            result.append(Integer.toString(intVal, 16));
        }
        return result.toString();
    }

    // Reverses encodeText: parses the hex and inverts every byte back
    public static String decodeText(String content) {
        // Uses the default charset, matching the getBytes call in encodeText.
        return new String(invertBytes(hexToBytes(content)));
    }

    public static boolean equals(String str1, String str2) {
        return TextUtils.equals(str1, str2);
    }

    public static boolean isNotEmpty(String str) {
        return !isNullOrEmpty(str);
    }
}
