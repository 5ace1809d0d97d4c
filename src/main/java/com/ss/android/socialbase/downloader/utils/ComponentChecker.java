package com.ss.android.socialbase.downloader.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

/** Checks that another app's component is installed. */
public class ComponentChecker {

    /** True when the service className of packageName exists on this device. */
    public static boolean exists(Context context, String packageName, String className) {
        if (context == null || packageName == null || className == null) {
            return false;
        }
        try {
            context.getPackageManager().getServiceInfo(new ComponentName(packageName, className), 0);
            return true;
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            return false;
        }
    }
}
