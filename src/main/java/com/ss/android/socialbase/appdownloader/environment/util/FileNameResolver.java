package com.ss.android.socialbase.appdownloader.environment.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

/** Names a downloaded APK after its app. */
public class FileNameResolver {

    /** The app label of the APK at apkPath, or null. */
    public static String resolve(Context context, PackageInfo packageInfo, String apkPath) {
        if (context == null || packageInfo == null || packageInfo.applicationInfo == null) {
            return null;
        }
        ApplicationInfo info = packageInfo.applicationInfo;
        info.sourceDir = apkPath;
        info.publicSourceDir = apkPath;
        try {
            CharSequence label = context.getPackageManager().getApplicationLabel(info);
            return label == null ? null : label.toString();
        } catch (Throwable e) {
            return null;
        }
    }
}
