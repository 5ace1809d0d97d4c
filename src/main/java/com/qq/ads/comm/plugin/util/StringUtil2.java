/*
 * Stateless string helpers: lenient number parsing with fallbacks, decimal byte-size formatting,
 * current-date formatting, URL-safe unwrapped Base64 in CharsetConfig.CHARSET, array joining,
 * prefix matching, and zero-width-space insertion.
 */
package com.qq.ads.comm.plugin.util;

import android.text.TextUtils;
import android.util.Pair;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.charset.CharsetConfig;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class StringUtil2 {

    /**
     * Catching Throwable means null, malformed or out-of-range text all yield defaultVal instead
     * of an exception.
     */
    public static float parseFloatOr(String str, float defaultVal) {
        try {
            return Float.parseFloat(str);
        } catch (Throwable t) {
        }
        return defaultVal;
    }

    public static int parseIntOr(String str, int defaultValue) {
        try {
            return Integer.parseInt(str);
        } catch (Throwable t) {
        }
        return defaultValue;
    }

    /**
     * Uses decimal steps of 1000, not 1024. For example, 1500000 falls in the third branch and
     * gives size 1.5 with that branch's unit. Zero or negative input returns a fixed pair without
     * formatting.
     */
    public static Pair<String, String> formatSize(long sizeByte) {
        String unit = decrypt_string.decrypt(new int[]{45660, 30});
        if (sizeByte <= 0) {
            String sizeStr = decrypt_string.decrypt(new int[]{37422, 30});
            return new Pair<String, String>(sizeStr, unit);
        }
        double size;
        if (sizeByte < 1000) {
            size = sizeByte;
        } else if (sizeByte < 1000 * 1000) {
            unit = decrypt_string.decrypt(new int[]{4907, 96, 105});
            size = sizeByte / 1000.0;
        } else if (sizeByte < 1000 * 1000 * 1000) {
            unit = decrypt_string.decrypt(new int[]{31920, 253, 242});
            size = sizeByte / 1E6;
        } else {
            unit = decrypt_string.decrypt(new int[]{25525, 242, 247});
            size = sizeByte / 1E9;
        }
        // Uses the default locale, so the decimal separator depends on the device language.
        String sizeStr = String.format(Locale.getDefault(), decrypt_string.decrypt(new int[]{38444, 9, 2, 29, 74}), size);
        return new Pair<String, String>(sizeStr, unit);
    }

    public static String currentDateString() {
        SimpleDateFormat sdf = new SimpleDateFormat(decrypt_string.decrypt(new int[]{28232, 49, 49, 49, 49, 101, 5, 5, 101, 44, 44}), Locale.getDefault());
        return sdf.format(new Date());
    }

    /**
     * Null or empty input returns a fixed constant without decoding. Decoding uses the same
     * URL_SAFE|NO_WRAP flags and charset as base64Encode, so each reverses the other.
     */
    public static String base64Decode(String content) {
        if (TextUtils.isEmpty(content)) {
            return decrypt_string.decrypt(new int[]{8854});
        }
        return new String(android.util.Base64.decode(content.getBytes(CharsetConfig.CHARSET), android.util.Base64.URL_SAFE | android.util.Base64.NO_WRAP), CharsetConfig.CHARSET);
    }

    /**
     * A null array gives an empty string, a null separator joins with nothing, and a null element
     * is appended as "null". For example, "," with {"a","b"} gives "a,b".
     */
    public static String join(String separator, String[] array) {
        StringBuffer stringBuffer = new StringBuffer();
        if (array != null) {
            for (int i = 0; i < array.length; i++) {
                if (separator != null && i != 0) {
                    stringBuffer.append(separator);
                }
                stringBuffer.append(array[i]);
            }
        }
        return stringBuffer.toString();
    }

    public static String base64Encode(String content) {
        if (TextUtils.isEmpty(content)) {
            return decrypt_string.decrypt(new int[]{65061});
        }
        return android.util.Base64.encodeToString(content.getBytes(CharsetConfig.CHARSET), android.util.Base64.URL_SAFE | android.util.Base64.NO_WRAP);
    }

    public static boolean startsWithAny(String str, String[] prefixes) {
        if (!TextUtils.isEmpty(str) && prefixes != null) {
            for (String prefix : prefixes) {
                // Empty prefixes are skipped, so an empty entry cannot make every string match.
                if (!TextUtils.isEmpty(prefix) && str.startsWith(prefix)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Adds U+200B after every char, including the last, so "ab" becomes four chars. It works per
     * UTF-16 unit, so a surrogate pair is split by the inserted space.
     */
    public static String insertZeroWidthSpaces(String input) {
        if (TextUtils.isEmpty(input)) {
            return decrypt_string.decrypt(new int[]{45825});
        }
        StringBuilder sb = new StringBuilder();
        char[] chars = input.toCharArray();
        for (char c : chars) {
            sb.append(c).append('\u200B');
        }
        return sb.toString();
    }

}
