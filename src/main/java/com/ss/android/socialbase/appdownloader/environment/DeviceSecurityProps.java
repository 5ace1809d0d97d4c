package com.ss.android.socialbase.appdownloader.environment;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.io.File;

/** Properties of the device's system build (reported with install events). */
public class DeviceSecurityProps {

    /** The ROM's name as RomUtils detected it; never null. */
    public static String getPlatformValue() {
        String value = RomUtils.getRomName();
        return value == null ? "" : value;
    }

    public static String getRoBuildTags() {
        return Build.TAGS;
    }

    public static String getRoSecure() {
        return RomUtils.readSystemProperty("ro.secure");
    }

    public static String getRoSecureFlag() {
        return RomUtils.readSystemProperty("ro.adb.secure");
    }

    public static String getRoDebuggable() {
        return RomUtils.readSystemProperty("ro.debuggable");
    }

    /** Built with test keys. */
    public static boolean isInsecureBuild() {
        return Build.TAGS != null && Build.TAGS.contains("test-keys");
    }

    /** USB debugging is on. */
    public static boolean isInsecureDevice(Context context) {
        try {
            return context != null && Settings.Global.getInt(context.getContentResolver(), Settings.Global.ADB_ENABLED, 0) == 1;
        } catch (Throwable e) {
            return false;
        }
    }

    /** Developer options are on. */
    public static boolean isDebugDevice(Context context) {
        try {
            return context != null && Settings.Global.getInt(context.getContentResolver(), Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0) == 1;
        } catch (Throwable e) {
            return false;
        }
    }

    /** An su binary is on the system path. */
    public static boolean isRootedDevice() {
        for (String dir : new String[]{"/system/bin/", "/system/xbin/", "/sbin/", "/vendor/bin/"}) {
            if (new File(dir + "su").exists()) {
                return true;
            }
        }
        return false;
    }
}
