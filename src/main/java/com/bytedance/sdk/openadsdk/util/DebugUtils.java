/*
 * Reports whether the host app is debuggable, reading FLAG_DEBUGGABLE from its PackageInfo on the
 * first call and caching the answer in a static Boolean.
 */
package com.bytedance.sdk.openadsdk.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.common.decrypt_string;

public class DebugUtils {

    private static Boolean debuggable;

    public static boolean isDebuggable() {

        if (debuggable != null) {
            return debuggable.booleanValue();
        }

        // Set before the lookup, so a failed lookup caches false and later calls do not retry it.
        debuggable = false;

        try {
            Context context = AdSdkContext.getContext();
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
            // Masks one flag bit; for example, flags holding only FLAG_DEBUGGABLE give a nonzero
            // result, which means true.
            debuggable = (0 != (pi.applicationInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE));
        } catch (Exception e) {
            LogUtils.error(decrypt_string.decrypt(new int[]{47733, 38, 26, 57, 26, 20, 17, 16, 7, 32, 1, 28, 25}), e);
        }

        return debuggable.booleanValue();
    }

}
