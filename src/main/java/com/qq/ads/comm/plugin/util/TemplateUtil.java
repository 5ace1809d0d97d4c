/*
 * Builds tagged message strings and reads flags back from them. formatMessage formats its two
 * arguments, the current time and a fixed token into one string. It prefixes the result with a
 * fixed flag and then two sampled flags, set from one random roll compared against sampleRateA and
 * sampleRateB. hasFlag1 and hasFlag2 test characters 1 and 2 of such a string. replacePlaceholder
 * replaces a fixed token with the device id.
 */
package com.qq.ads.comm.plugin.util;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.runtime.PluginRuntime;
import com.qq.e.comm.plugin.identity.provider.DeviceIdProvider;

import java.util.Random;

public class TemplateUtil {
    /**
     * A single generator, seeded with the class-load time, is shared by every formatMessage call.
     */
    private static final Random random = new Random(System.currentTimeMillis());
    /**
     * Both rates are read once when the class loads, so later config changes have no effect in
     * this process; they default to 1 and 100.
     */
    private static int sampleRateA = readConfigInt(decrypt_string.decrypt(new int[]{32604, 57, 36, 44, 61, 56, 3, 46, 57, 44, 51, 46, 40, 3, 47, 61, 49, 44, 48, 53, 50, 59, 3, 46, 61, 40, 57}), 1);
    private static int sampleRateB = readConfigInt(decrypt_string.decrypt(new int[]{20346, 25, 22, 17, 27, 30, 37, 8, 31, 10, 21, 8, 14, 37, 9, 27, 23, 10, 22, 19, 20, 29, 37, 8, 27, 14, 31}), 100);

    private static int readConfigInt(String key, int defaultValue) {
        return PluginRuntime.getInstance().getDataStore().getInt(key, defaultValue);
    }

    public static String formatMessage(String str, String str2) {
        Object[] args = {str2, str, System.currentTimeMillis(), decrypt_string.decrypt(new int[]{5536, 196, 197, 214, 201, 196})};
        String format = String.format(decrypt_string.decrypt(new int[]{44565, 48, 102, 85, 48, 102, 54, 48, 113, 54, 48, 102}), args);
        // Each prefix flag is chosen by sampling against its configured rate
        int roll = (int) (random.nextDouble() * 100.0d);
        String defaultFlag = decrypt_string.decrypt(new int[]{44282, 202});
        String sampledFlag = decrypt_string.decrypt(new int[]{42035, 2});
        return new StringBuilder().append(defaultFlag).append(roll < sampleRateA ? sampledFlag : defaultFlag).append(roll < sampleRateB ? sampledFlag : defaultFlag).append(format).toString();
    }

    public static boolean hasFlag2(String str) {
        // Needs more than 3 characters and checks index 2; a null or shorter string gives false.
        return str != null && str.length() > 3 && str.charAt(2) == '1';
    }

    public static boolean hasFlag1(String str) {
        return str != null && str.length() > 3 && str.charAt(1) == '1';
    }

    public static String replacePlaceholder(String str) {
        String replace;
        if (!TextUtils.isEmpty(str)) {
            String decrypt = decrypt_string.decrypt(new int[]{6232, 60, 61, 46, 49, 60});
            if (str.contains(decrypt)) {
                // A null id is replaced by a fixed fallback string, and every occurrence of the
                // token is replaced.
                String value = DeviceIdProvider.getInstance().getValue(PluginRuntime.getInstance().getAppContext());
                if (value == null) {
                    value = decrypt_string.decrypt(new int[]{52000});
                }
                replace = str.replace(decrypt, value);
                return replace;
            }
        }
        // Null input, empty input and input without the token are all returned unchanged.
        replace = str;
        return replace;
    }
}
