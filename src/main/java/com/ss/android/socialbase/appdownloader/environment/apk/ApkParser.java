package com.ss.android.socialbase.appdownloader.environment.apk;

import android.content.Context;
import android.content.pm.PackageInfo;

import java.io.File;

/** Reads the package info of an APK file through PackageManager. */
public class ApkParser {

    /** The APK's PackageInfo (with its path set so labels and icons load), or null. */
    public static PackageInfo parse(Context context, File file, int flags) {
        if (context == null || file == null || !file.isFile()) {
            return null;
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageArchiveInfo(file.getAbsolutePath(), flags);
            if (info != null && info.applicationInfo != null) {
                info.applicationInfo.sourceDir = file.getAbsolutePath();
                info.applicationInfo.publicSourceDir = file.getAbsolutePath();
            }
            return info;
        } catch (Throwable e) {
            return null;
        }
    }
}
