package com.fenrerix.collect;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Entry of the signal collector: keeps the application context that the stores use and lists the
 * installed apps as {@link AppInfo}.
 */
public class SignalCollector {
    public static volatile Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    /** Lists the installed packages, or nothing without the package-query permission. */
    public static List<AppInfo> collectInstalledApps(Context context) {
        init(context);
        List<AppInfo> apps = new ArrayList<>();
        if (!DeviceUtils.hasPermission(appContext)) {
            return apps;
        }
        PackageManager pm = appContext.getPackageManager();
        for (PackageInfo info : pm.getInstalledPackages(0)) {
            apps.add(new AppInfo(pm, info));
        }
        return apps;
    }
}
