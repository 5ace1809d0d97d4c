package com.efs.sdk.base.core.util;

import android.content.Context;

import java.io.File;

/** Where the SDK keeps its files: one folder per app id under the app's files dir. */
public final class AppFileUtil {
    private AppFileUtil() {
    }

    public static File getEfsDir(Context context) {
        return new File(context.getFilesDir(), "efs");
    }

    /** The legacy limiter store of an app id; FrequencyLimiter deletes it. */
    public static File getStorageFile(Context context, String appId) {
        return new File(getEfsDir(context), appId + "_storage");
    }

    /** The folder of cached logs waiting to be sent. */
    public static File getCacheDir(Context context, String appId) {
        return new File(getEfsDir(context), appId + "_cache");
    }
}
