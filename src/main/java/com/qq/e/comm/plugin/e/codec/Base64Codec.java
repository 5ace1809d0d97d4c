/*
 * Turns a string into URL-safe, single-line Base64 text of its encrypted bytes, after first
 * logging the input under a tag chosen by the type argument. encodeForReport calls reportEvent
 * before any check, so the log entry is written even when the data is empty or encoding later
 * fails. It then encodes the string with the configured charset, encrypts the bytes through
 * CryptoUtil, Base64-encodes them and swaps one fixed substring for another. Failures in these
 * steps return null instead of throwing.
 */
package com.qq.e.comm.plugin.e.codec;

import android.text.TextUtils;
import android.util.Base64;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.charset.CharsetConfig;
import com.qq.ads.comm.plugin.util.CryptoUtil;
import com.qq.ads.comm.plugin.util.SdkLogger;

public class Base64Codec {

    /**
     * Returns null for null or empty data, for a CryptoException, or for a NullPointerException in
     * either the encoding or the replacement stage.
     */
    public static String encodeForReport(String data, String type) {
        reportEvent(data, type);
        if (TextUtils.isEmpty(data)) {
            return null;
        }

        String result;
        try {
            byte[] src = data.getBytes(CharsetConfig.CHARSET);
            byte[] encoded = CryptoUtil.encryptBytes(src);
            // URL_SAFE uses '-' and '_' in place of '+' and '/', and NO_WRAP leaves out line
            // breaks, so the result is one line.
            result = Base64.encodeToString(encoded, Base64.URL_SAFE | Base64.NO_WRAP);
        } catch (CryptoUtil.CryptoException be) {
            return null;
        } catch (NullPointerException npe) {
            return null;
        }
        try {
            final String search = decrypt_string.decrypt(new int[]{30129, 140});
            final String replacement = decrypt_string.decrypt(new int[]{15677});
            // String.replace swaps every occurrence of the search text, not just the first.
            result = result.replace(search, replacement);
        } catch (NullPointerException npe) {
            result = null;
        }
        return result;
    }

    /**
     * Picks a log tag by exact match of type against three fixed values, and logs the same message
     * with the data for each. Any other type, including null, logs nothing.
     */
    private static void reportEvent(String data, String type) {
        boolean isFirstType = TextUtils.equals(type, decrypt_string.decrypt(new int[]{29454, 109,
                98, 103, 109, 101}));
        String message = decrypt_string.decrypt(new int[]{1034, 87722, 90060, 87623,
                129808, 47, 121, 42});
        if (isFirstType) {
            SdkLogger.log(decrypt_string.decrypt(new int[]
                            {12082, 85, 86, 70, 109, 70, 83, 85, 109, 66, 109, 81, 94, 91, 81, 89}),
                    message, data);
        } else if (TextUtils.equals(type, decrypt_string.decrypt(new int[]
                {38352, 181, 168, 160, 191, 163, 165, 162, 181}))) {
            SdkLogger.log(decrypt_string.decrypt(new int[]{59182, 73, 74, 90, 113,
                            90, 79, 73, 113, 94, 113, 75, 86, 94, 65, 93, 91, 92, 75}),
                    message, data);
        } else if (TextUtils.equals(type, decrypt_string.decrypt(new int[]{64216, 170, 189, 169, 173, 189, 171, 172}))) {
            SdkLogger.log(decrypt_string.decrypt(new int[]{9974, 145, 146, 130, 169, 130,
                            151, 145, 169, 134, 169, 132, 147, 135, 131, 147, 133, 130}),
                    message, data);
        }
    }
}
