// Stand-in for the UMeng common SDK's utilities (com.umeng.commonsdk.utils), which are not served:
// the permission check hands on to the platform.
package com.umeng.commonsdk.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public final class UMUtils {
    private UMUtils() {
    }

    public static boolean checkPermission(Context context, String permission) {
        return context != null && permission != null
                && context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
