package com.efs.sdk.base.core.util;

import android.content.Context;

/** Package facts of the host app. */
public final class PackageUtil {
    private PackageUtil() {
    }

    public static String getAppVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (Throwable e) {
            return "";
        }
    }
}
