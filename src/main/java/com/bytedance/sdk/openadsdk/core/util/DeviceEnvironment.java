package com.bytedance.sdk.openadsdk.core.util;

import android.content.Context;
import android.provider.Settings;

/**
 * The vendor-ROM facts that device reports add on a vendor ROM: the ROM's version properties as
 * RomUtils reads them, and whether the developer options are on.
 */
public final class DeviceEnvironment {
    private DeviceEnvironment() {
    }

    public static boolean isVendorCheck() {
        return RomUtils.isSpecialRomA();
    }

    public static String getSystemProperty() {
        return RomUtils.getRomVersion();
    }

    public static String getSystemPropertyAlt() {
        return RomUtils.getVendorPropVersion();
    }

    public static String getSystemPropertyThird() {
        return RomUtils.getPropertyDisplayVersion();
    }

    public static String getSystemPropertyFourth() {
        return RomUtils.getFeatureVersion();
    }

    public static boolean isSettingEnabled(Context context) {
        if (context == null) {
            return false;
        }
        try {
            return Settings.Global.getInt(context.getContentResolver(), Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0) != 0;
        } catch (Throwable e) {
            return false;
        }
    }
}
