package com.qq.ads.comm.plugin.util;

import com.qq.e.comm.plugin.runtime.PluginRuntime;

/** The host app's version code. */
public class VersionUtil {
    /** The version code, or 0 when it can't be read. */
    public static int getVersionCode() {
        try {
            android.content.Context context = PluginRuntime.getInstance().getAppContext();
            android.content.pm.PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P ? (int) info.getLongVersionCode() : info.versionCode;
        } catch (Throwable t) {
            return 0;
        }
    }
}
