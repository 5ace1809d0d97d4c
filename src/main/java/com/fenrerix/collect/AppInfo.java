package com.fenrerix.collect;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.common.decrypt_string;

public class AppInfo {
    public final String packageName;
    public final String versionName;
    public final long firstInstallTime;
    public final long lastUpdateTime;
    public final String appLabel;
    public final int appType;

    /**
     * pm and pi must be a PackageManager and a PackageInfo, or the casts throw. A failing label
     * lookup falls back to a fixed string.
     */
    public AppInfo(Object pm, Object pi) {
        PackageManager packageManager = (PackageManager) pm;
        PackageInfo packageInfo = (PackageInfo) pi;
        this.packageName = packageInfo.packageName;
        this.versionName = packageInfo.versionName;
        this.firstInstallTime = packageInfo.firstInstallTime;
        this.lastUpdateTime = packageInfo.lastUpdateTime;
        this.appType = getAppType(packageInfo);
        String label;
        try {
            label = String.valueOf(packageManager.getApplicationLabel(packageInfo.applicationInfo));
        } catch (Throwable tr) {
            label = decrypt_string.decrypt(new int[]{24883});
        }
        this.appLabel = label;
    }

    /**
     * Returns -1 without application info, 0 for FLAG_SYSTEM (1) or FLAG_UPDATED_SYSTEM_APP (128),
     * and 1 otherwise.
     */
    public final int getAppType(PackageInfo info) {
        ApplicationInfo appInfo = info.applicationInfo;
        if (appInfo == null) {
            return -1;
        }
        if ((appInfo.flags & 1) != 0) {
            return 0;
        }
        if ((appInfo.flags & 128) != 0) {
            return 0;
        }
        return 1;
    }
}
