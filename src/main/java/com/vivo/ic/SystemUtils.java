package com.vivo.ic;

import android.os.Build;

/**
 * Facts about the device the SDK runs on.
 */
public final class SystemUtils {

    private SystemUtils() {
    }

    /** Whether the device is made by vivo (manufacturer or brand). */
    public static boolean isVivoPhone() {
        return "vivo".equalsIgnoreCase(Build.MANUFACTURER) || "vivo".equalsIgnoreCase(Build.BRAND);
    }

    /** The product model name the device reports. */
    public static String getProductName() {
        return Build.MODEL == null ? "" : Build.MODEL;
    }
}
