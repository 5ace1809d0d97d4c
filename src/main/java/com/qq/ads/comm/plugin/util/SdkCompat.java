/*
 * Gates ad-loader and remote-config calls on the host version code being below 580. When the
 * version is too new, the gated methods return null or false, or do nothing. Each gated method
 * checks isVersionSupported first and only then reaches AdEventTracker, RemoteConfigManager,
 * PreloadLoader or the runtime context. isValidLength does not consult the version at all.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.e0.config.AdItem;
import com.qq.e.comm.plugin.runtime.PluginRuntime;

import java.util.HashMap;
import java.util.Map;

public class SdkCompat {
    public static Integer queryInteger(String key) {
        if (!isVersionSupported()) {
            return null;
        }
        return com.qq.e.comm.plugin.adloader.AdEventTracker.getIdForKey(key);
    }

    public static HashMap<String, String> getAllEntries() {
        if (!isVersionSupported()) {
            return null;
        }
        return com.qq.e.comm.plugin.adloader.RemoteConfigManager.getInstance(PluginRuntime.getInstance().getAppContext()).getConfigMap();
    }

    public static void initialize(Context context) {
        if (!isVersionSupported()) {
            return;
        }
        com.qq.e.comm.plugin.adloader.PreloadLoader.preload(context);
    }

    public static boolean isResultSuccess(AdItem adItem) {
        if (!isVersionSupported()) {
            return false;
        }
        // Success means the item's ad type equals 100, and adItem must be non-null once the
        // version check passes.
        return adItem.getAdType() == 100;
    }

    public static Map<String, String> queryMap(String key) {
        if (!isVersionSupported()) {
            return null;
        }
        return com.qq.e.comm.plugin.adloader.AdEventTracker.getPendingMap(key);
    }

    public static boolean isVersionSupported() {
        // For example, version code 579 is supported, while 580 and anything above are not.
        return SystemInfo.getVersionCode() < 580;
    }

    public static boolean hasEntry(String key) {
        if (!isVersionSupported()) {
            return false;
        }
        return com.qq.e.comm.plugin.adloader.RemoteConfigManager.getInstance(PluginRuntime.getInstance().getAppContext()).isAllowed(key);
    }

    public static boolean isValidLength(String value) {
        // Null and empty strings fail; a 12-character string passes and a 13-character one fails.
        return !TextUtils.isEmpty(value) && value.length() <= 12;
    }

    public static boolean hasPrefix(String value) {
        if (!isVersionSupported()) {
            return false;
        }
        // When the version is supported, value must be non-null, because startsWith is called on
        // it directly.
        return value.startsWith(decrypt_string.decrypt(new int[]{1202, 209, 221, 223, 156, 195, 195, 156, 215, 156, 209, 221, 223, 223, 156, 194, 222, 199, 213, 219, 220}));
    }

    /** Reports through this compat path are off once the host version is no longer supported. */
    public static boolean isReportDisabled() {
        return !isVersionSupported();
    }
}
