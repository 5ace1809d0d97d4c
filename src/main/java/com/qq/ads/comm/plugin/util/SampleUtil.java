/*
 * Makes random pass/fail sampling decisions, using a rate read from the data store as parts of
 * 10000, with 10 as the fallback rate.
 */
package com.qq.ads.comm.plugin.util;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.runtime.PluginRuntime;
import com.qq.e.comm.plugin.config2.ConfigManager;

import java.util.Random;

public class SampleUtil {
    /**
     * Seeded once with the current time and shared by every call.
     */
    private static final Random random = new Random(System.currentTimeMillis());

    public static void init() {
    }

    /**
     * A pass or total of zero or less gives false, and pass >= total gives true. Otherwise
     * nextInt(total) returns 0..total-1, so for pass 10 and total 10000, exactly 10 of the 10000
     * values pass.
     */
    public static boolean shouldSample(int pass, int total) {
        if (pass <= 0 || total <= 0) {
            return false;
        }
        if (pass >= total) {
            return true;
        }
        return random.nextInt(total) < pass;
    }

    public static boolean isSampleEnabled() {
        // If no data store is available, the result is false and no sampling happens.
        ConfigManager storeManager = PluginRuntime.getInstance().getDataStore();
        if (storeManager != null) {
            return shouldSample(storeManager.getInt(decrypt_string.decrypt(new int[]{51193, 138, 156, 154, 140, 139, 144, 141, 128, 175, 140, 149, 151, 156, 139, 152, 155, 144, 149, 144, 141, 128, 171, 156, 137, 150, 139, 141}), 10), 10000);
        }
        return false;
    }
}
