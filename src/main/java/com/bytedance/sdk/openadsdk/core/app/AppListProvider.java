package com.bytedance.sdk.openadsdk.core.app;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import java.util.ArrayList;
import java.util.List;

/** The package names of the apps the user installed (system apps left out), as the package manager lists them. */
public final class AppListProvider {
    private static final AppListProvider INSTANCE = new AppListProvider();

    public static AppListProvider getInstance() {
        return INSTANCE;
    }

    /** The installed apps, or null when the list can't be read. */
    public List<String> loadAppList(Context context) {
        if (context == null) {
            return null;
        }
        try {
            List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
            List<String> names = new ArrayList<>();
            for (PackageInfo info : packages) {
                ApplicationInfo app = info.applicationInfo;
                if (app != null && (app.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                    names.add(info.packageName);
                }
            }
            return names;
        } catch (Throwable e) {
            return null;
        }
    }
}
