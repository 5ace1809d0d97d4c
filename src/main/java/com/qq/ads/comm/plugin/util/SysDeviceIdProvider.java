/*
 * Reads device identifiers and one secure setting, each gated by isFeatureEnabled, which
 * reflectively calls a no-argument method on a class found by name and compares the result with a
 * fixed string. The check result and the device id are kept in static fields after the first
 * computation, so later calls skip reflection. Nothing is synchronized, so concurrent first calls
 * may each compute the value. When the check fails, each getter returns -1, null or a fixed
 * fallback instead of reading the device.
 */
package com.qq.ads.comm.plugin.util;

import android.provider.Settings;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.runtime.PluginRuntime;

import java.lang.reflect.Method;

public class SysDeviceIdProvider {

    /**
     * Set on the first getDeviceId call, even to the fallback value, and never reset unless it is
     * null.
     */
    private static String cachedDeviceId;
    /**
     * Boxed so that null means not yet checked; once set, the value holds for the life of the
     * process.
     */
    private static Boolean featureEnabledCache;

    /**
     * Also returns -1 when the setting is absent, because -1 is the default passed to getInt.
     */
    public static int getSecureSettingInt() {
        if (!isFeatureEnabled()) {
            return -1;
        }
        return Settings.Secure.getInt(PluginRuntime.getInstance().getAppContext().getContentResolver(), decrypt_string
            .decrypt(new int[] { 22373, 21, 16, 23, 0, 58, 8, 10, 1, 0, 58, 22, 17, 4, 17, 0 }), -1);
    }

    public static String getDeviceId() {
        if (cachedDeviceId != null) {
            return cachedDeviceId;
        }
        if (!isFeatureEnabled()) {
            cachedDeviceId = decrypt_string.decrypt(new int[] { 22033 });
        } else {
            cachedDeviceId = loadIdViaReflection(decrypt_string.decrypt(
                new int[] { 37052, 212, 203, 227, 207, 223, 146, 222, 201, 213, 208, 216, 146, 204, 208, 221, 200, 218,
                        211, 206, 209, 146, 202, 217, 206, 207, 213, 211, 210 }), decrypt_string
                    .decrypt(new int[] { 19850, 186, 164, 186, 164, 186 }));
        }
        return cachedDeviceId;
    }

    /**
     * 通过反射调用静态方法取值，失败时返回默认值
     *
     * @param argument 传给反射方法的参数
     * @param defaultName 默认值
     * @return 反射调用的结果
     */
    private static String loadIdViaReflection(String argument, String defaultName) {
        // An empty argument skips reflection and returns the default at once.
        if (TextUtils.isEmpty(argument)) {
            return defaultName;
        }
        String name = defaultName;
        Throwable error = null;
        try {
            Class<?> targetClass =
                Class.forName(decrypt_string.decrypt(new int[] { 47004, 253, 242, 248, 238, 243, 245, 248, 178, 243,
                        239, 178, 207, 229, 239, 232, 249, 241, 204, 238, 243, 236, 249, 238, 232, 245, 249, 239 }));
            // The receiver is ignored for a static method. A null result is kept, so getDeviceId
            // caches null and the next call repeats the lookup. A non-String result fails the
            // cast, which the catch handles.
            name = (String) targetClass.getDeclaredMethod(
                decrypt_string.decrypt(new int[] { 45541, 130, 128, 145 }), String.class)
                .invoke(targetClass, argument);

            SdkLogger.log(decrypt_string.decrypt(new int[] { 44698, 253, 255, 238, 201, 227, 233, 238, 255, 247, 202,
                    232, 245, 234, 255, 232, 238, 227, 186, 236, 251, 246, 239, 255, 160, 186 }) + name, new Object[0]);
        } catch (Throwable e) {
            // Any Throwable is recorded rather than rethrown, so the caller always gets a name,
            // falling back to the default.
            error = e;
        }

        if (error != null) {
            SdkLogger.log(decrypt_string.decrypt(
                new int[] { 16679, 64, 66, 83, 116, 94, 84, 83, 66, 74, 119, 85, 72, 87, 66, 85, 83, 94, 7, 66, 85, 85,
                        72, 85, 29, 7 }) + error.getMessage());
        }
        return name;
    }

    public static boolean isFeatureEnabled() {
        if (featureEnabledCache != null) {
            return featureEnabledCache;
        }
        try {
            Class<?> cls = Class
                .forName(decrypt_string.decrypt(new int[] { 26095, 140, 128, 130, 193, 135, 154, 142, 152, 138, 134,
                        193, 156, 150, 156, 155, 138, 130, 193, 173, 154, 134, 131, 139, 170, 151 }));
            Method method = cls
                .getMethod(decrypt_string.decrypt(new int[] { 54049, 70, 68, 85, 110, 82, 99, 83, 64, 79, 69 }));
            method.setAccessible(true);
            // Calling equals on the fixed string tolerates a null result from invoke, which yields
            // FALSE.
            featureEnabledCache =
                decrypt_string.decrypt(new int[] { 30952, 128, 137, 154, 133, 135, 134, 145 }).equals(method.invoke(cls));
        } catch (Exception e) {
            // A missing class or method, or a failed call, counts as disabled and is cached, so it
            // is not retried. Errors that are not Exceptions propagate and leave the cache unset.
            featureEnabledCache = Boolean.FALSE;
        }
        return featureEnabledCache;
    }

    /** The build's display id, on devices where the feature check passes; null elsewhere. */
    public static String getSystemProperty() {
        return isFeatureEnabled() ? android.os.Build.DISPLAY : null;
    }

    /** The system's Android id, on devices where the feature check passes; null elsewhere. */
    public static String getSystemId() {
        if (!isFeatureEnabled()) {
            return null;
        }
        return Settings.Secure.getString(PluginRuntime.getInstance().getAppContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

    /** The hardware name of the build, on devices where the feature check passes; null elsewhere. */
    public static String getHardwareId() {
        return isFeatureEnabled() ? android.os.Build.HARDWARE : null;
    }
}
