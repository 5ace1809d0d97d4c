package com.vivo.unionsdk.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Process;

public class PackageUtils {
    public static boolean isPackageInstalled(String packageName, PackageManager packageManager) {
        try {
            packageManager.getPackageInfo(packageName, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static String getMetaDataFromApp(Context context, String packageName, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            Object value = metaData == null ? null : metaData.get(key);
            return value == null ? null : String.valueOf(value);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * True when packageName declares meta-data key with an integer of at least minVersion.
     */
    public static boolean supportVersion(Context context, String packageName, String key, int minVersion) {
        String value = getMetaDataFromApp(context, packageName, key);
        return Helpers.stringToInt(value, -1) >= minVersion;
    }

    /**
     * True in a cloned (second-user) copy of the app, which runs under another user id.
     */
    public static boolean isInCloneEnv(Context context) {
        return Process.myUid() / 100000 != 0;
    }
}
