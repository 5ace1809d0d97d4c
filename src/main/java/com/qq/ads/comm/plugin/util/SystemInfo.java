package com.qq.ads.comm.plugin.util;

import android.os.Build;

import com.qq.e.comm.managers.status.SDKStatus;

/** The SDK's version and the system it runs on. */
class SystemInfo {

    /** The SDK's version code: the middle part of its version name (4.530.1400 gives 530), 0 when unreadable. */
    static int getVersionCode() {
        String[] parts = SDKStatus.getSDKVersion().split("\\.");
        try {
            return parts.length > 1 ? Integer.parseInt(parts[1]) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** SDK version, plugin version, Android release and API level, joined by semicolons. */
    static String describe() {
        return SDKStatus.getSDKVersion() + ";" + SDKStatus.getPluginVersion() + ";" + Build.VERSION.RELEASE + ";"
                + Build.VERSION.SDK_INT;
    }
}
