package com.bytedance.sdk.component.utils;

import android.content.Context;

/** The host app's identity. */
public class SystemUtils {
    public static String getPackageName(Context context) {
        return context == null ? "" : context.getPackageName();
    }

    /** The app's versionName, or "" when unknown. */
    public static String getAppVersion(Context context) {
        try {
            String v = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return v == null ? "" : v;
        } catch (Throwable t) {
            return "";
        }
    }
}
