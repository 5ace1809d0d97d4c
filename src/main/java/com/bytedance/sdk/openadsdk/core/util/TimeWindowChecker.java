/*
 * Decides from the feature config JSON whether the current wall-clock time lies within a
 * configured start and end window, and isEnabled additionally requires an integer flag in the same
 * config to equal 1.
 */
package com.bytedance.sdk.openadsdk.core.util;

import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.common.decrypt_string;

import org.json.JSONObject;

public class TimeWindowChecker {
    public static boolean isInTimeWindow() {
        long currentTime = System.currentTimeMillis();
        JSONObject config = AdSdkContext.getInstance().getFeatureConfig();
        String tag = decrypt_string.decrypt(new int[]{43297,85,81,126,69,83});
        if (config == null) {
            LogUtils.log(tag, decrypt_string.decrypt(new int[]{35512,214,215,204,152,220,193,212,209,204,221,152,222,217,212,203,221}));
            return false;
        }

        // Missing keys fall back to fixed epoch-millisecond bounds. Both ends are inclusive, so a
        // currentTime exactly equal to endTime still counts as inside.
        long startTime = config.optLong(decrypt_string.decrypt(new int[]{43299,80,87,66,81,87}), 1707480000000L);
        long endTime = config.optLong(decrypt_string.decrypt(new int[]{3024,181,190,180}), 1707498000000L);

        LogUtils.log(tag, decrypt_string.decrypt(new int[]{21043,80,70,65,9}) + currentTime + decrypt_string.decrypt(new int[]{8524,108,63,118}) + startTime + decrypt_string.decrypt(new int[]{2706,178,247,168}) + endTime);
        return (currentTime >= startTime) && (currentTime <= endTime);
    }

    public static boolean isEnabled() {
        JSONObject config = AdSdkContext.getInstance().getFeatureConfig();
        if (config == null) {
            return false;
        }

        // A flag that is missing, 0 or any value other than 1 disables the feature even inside the
        // window. isInTimeWindow fetches the config again on its own.
        return isInTimeWindow() && (config.optInt(decrypt_string.decrypt(new int[]{11139,229,236,241,224,230,220,231,241,236,243}), 0) == 1);
    }
}
