package com.bytedance.sdk.component.utils;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;

/**
 * Cache directories of the SDK, one per process: cacheDir/[process-]name on internal storage, or
 * under the external cache dir (falling back to internal when there is none).
 */
public class StorageDirUtils {
    private static String dirName(Context context, String processName, String name) {
        if (TextUtils.isEmpty(processName) || TextUtils.equals(processName, context.getPackageName())) {
            return name;
        }
        String suffix = processName.contains(":") ? processName.substring(processName.indexOf(':') + 1) : processName;
        return suffix.replaceAll("[^A-Za-z0-9_.-]", "_") + "-" + name;
    }

    public static File getInternalDir(Context context, String processName, String name) {
        return new File(context.getCacheDir(), dirName(context, processName, name));
    }

    public static File getExternalDir(Context context, String processName, String name) {
        File base = null;
        try {
            base = context.getExternalCacheDir();
        } catch (Throwable ignored) {
        }
        if (base == null) {
            return getInternalDir(context, processName, name);
        }
        return new File(base, dirName(context, processName, name));
    }
}
