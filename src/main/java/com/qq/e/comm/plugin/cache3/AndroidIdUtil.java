/*
 * Returns the device's Android ID only when the privacy strategy is agreed, a data-store switch is
 * on and the read checks pass. The system setting is read once, when the nested holder class is
 * first initialized. That result, or the fallback after an exception, is then reused for the rest
 * of the process while the gates are checked again on each call.
 */
package com.qq.e.comm.plugin.cache3;

import android.content.Context;
import android.provider.Settings;

import com.common.decrypt_string;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.qq.e.comm.plugin.runtime.PluginRuntime;
import com.qq.ads.comm.plugin.util.DeviceUtil2;
import com.qq.ads.comm.plugin.util.SdkLogger;

public class AndroidIdUtil {
    private static final String TAG = "d";

    public static String getAndroidId() {
        if (!GlobalSetting.isAgreePrivacyStrategy()) {
            return null;
        }
        return isAndroidIdAvailable() ? AndroidIdHolder.androidId : null;
    }

    @SuppressWarnings("PointlessBooleanExpression")
    private static boolean isAndroidIdAvailable() {
        // The stored flag defaults to 1, so the ID counts as enabled unless a value other than 1
        // has been stored.
        boolean configEnabled = PluginRuntime.getInstance().getDataStore().getInt(decrypt_string.decrypt(new int[]{28260, 5, 0, 13, 0, 11, 10}), 1) == 1;
        // Both parts must hold: the global setting must allow reading, and the DeviceUtil2 check
        // with this key must return false.
        boolean userAllowed = GlobalSetting.isAgreeReadAndroidId() && !DeviceUtil2.isSettingAllowed(decrypt_string.decrypt(new int[]{48535, 246, 249, 243, 229, 248, 254, 243, 200, 254, 243}));
        return configEnabled && userAllowed;
    }

    private static String readAndroidId() {
        Context context = PluginRuntime.getInstance().getAppContext();
        String result;
        try {
            result = Settings.Secure.getString(context.getContentResolver(), decrypt_string.decrypt(new int[]{58464, 1, 14, 4, 18, 15, 9, 4, 63, 9, 4}));
        } catch (Throwable ex) {
            SdkLogger.log(TAG + decrypt_string.decrypt(new int[]{3745, 243, 196, 192, 197, 129, 224, 207, 197, 211, 206, 200, 197, 232, 197, 155, 129}) + ex.getMessage(), ex);
            // Any failure while reading the secure setting is logged and replaced by a fixed
            // fallback value, so holder initialization still completes.
            result = decrypt_string.decrypt(new int[]{10085});
        }
        SdkLogger.log(TAG, decrypt_string.decrypt(new int[]{10426, 219, 212, 222, 200, 213, 211, 222, 154, 211, 222, 154, 135, 154}) + result);
        return result;
    }

    /**
     * 将读取步骤放到第一次使用的时候：只有该内部类被初始化时才会去读取。
     */
    private static final class AndroidIdHolder {
        /**
         * The JVM initializes this field on first access to the holder, which only happens after
         * getAndroidId's gates pass. Class initialization runs once and is thread-safe, so the
         * first value read is kept for good.
         */
        static final String androidId = readAndroidId();
    }
}
