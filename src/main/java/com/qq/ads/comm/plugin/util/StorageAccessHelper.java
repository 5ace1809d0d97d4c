/*
 * Works out how the app may reach shared storage on different Android versions and reports that to
 * ReportManager. declaresManageStorage scans the app's requested permissions once and caches the
 * answer. canUseStorage and reportStorageAccess rely on it only when both the device and the
 * target SDK are 30 or higher. reportStorageState compares the current legacy-access result with
 * the value saved in PrefsStore and reports both the state and whether it changed.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.cache4.ReportManager;
import com.qq.e.comm.plugin.runtime.PluginRuntime;

public class StorageAccessHelper {

    /**
     * null means not yet looked up; after the first lookup it holds the cached answer.
     */
    private static volatile Boolean hasManageStoragePermission;

    public static void reportStorageAccess(Context context) {
        if (context == null) {
            return;
        }
        int targetSdkVersion = context.getApplicationInfo().targetSdkVersion;
        // Nothing is reported below API 30 on either the device or the target; otherwise the value
        // is 1 if declared and -1 if not.
        if (Build.VERSION.SDK_INT >= 30 && targetSdkVersion >= 30) {
            ReportManager.reportValue(1130005, null, declaresManageStorage(context) ? 1 : -1);
        }
    }

    private static boolean hasLegacyStorageAccess() {
        if (Build.VERSION.SDK_INT >= 30) {
            return false;
        }

        Context context = PluginRuntime.getInstance().getAppContext();
        boolean legacyPermission = context
                .checkCallingOrSelfPermission(decrypt_string.decrypt(new int[]{34928,17,30,20,2,31,25,20,94,0,21,2,29,25,3,3,25,31,30,94,39,34,57,36,53,47,53,40,36,53,34,62,49,60,47,35,36,63,34,49,55,53})) == PackageManager.PERMISSION_GRANTED;
        if (!legacyPermission) {
            return false;
        }

        int targetSdkVersion = context.getApplicationInfo().targetSdkVersion;
        // Example: a target of 28 on any device below 30 yields true, while a target of 29 on an
        // API 29 device depends on whether the app still runs in legacy storage mode.
        return Build.VERSION.SDK_INT < 29 || targetSdkVersion < 29 || (targetSdkVersion == 29 && Environment.isExternalStorageLegacy());
    }

    public static void reportStorageState() {
        String key = decrypt_string.decrypt(new int[]{9974,147,133,130,153,134});
        // 0 is the default and means no state has been stored yet.
        int saved = PrefsStore.getInt(key, 0);
        int now = hasLegacyStorageAccess() ? 1 : -1;
        if (saved != now) {
            PrefsStore.putInt(key, now);
        }

        // Reports -1 only when a previous state exists and differs. Example: saved 1 and now -1
        // reports changed = -1, while a first run with saved 0 reports 1.
        int changed = saved != 0 && saved != now ? -1 : 1;
        ReportManager.reportValues(9200002, null, now, changed, null);
    }

    public static boolean canUseStorage(Context context) {
        if (context == null) {
            // A missing context is treated as allowed rather than blocked.
            return true;
        } else {
            int targetSdkVersion = context.getApplicationInfo().targetSdkVersion;
            return Build.VERSION.SDK_INT < 30 || targetSdkVersion < 30 || declaresManageStorage(context);
        }
    }

    public static boolean declaresManageStorage(Context context) {
        if (context == null) {
            return false;
        } else {
            if (hasManageStoragePermission == null) {
                // Double-checked locking on the shared AdTypeUtils monitor; the volatile field
                // makes the published value visible to other threads.
                synchronized(AdTypeUtils.class) {
                    if (hasManageStoragePermission == null) {
                        // Published only after the lookup; a missing package or permission list
                        // caches false. The first result is kept for the process lifetime, and
                        // later contexts are ignored.
                        boolean declared = false;
                        String packageName = context.getPackageName();

                        try {
                            // 4096 is PackageManager.GET_PERMISSIONS, which is needed for
                            // requestedPermissions to be filled in.
                            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 4096);
                            if (packageInfo.requestedPermissions == null) {
                                hasManageStoragePermission = false;
                                // Returns straight from inside the lock after caching, skipping
                                // the assignment below.
                                return false;
                            }

                            String[] permissions = packageInfo.requestedPermissions;
                            int count = permissions.length;

                            for(int i = 0; i < count; ++i) {
                                String permission = permissions[i];
                                if (decrypt_string.decrypt(new int[]{35766,215,216,210,196,217,223,210,152,198,211,196,219,223,197,197,223,217,216,152,231,227,243,228,239,233,247,250,250,233,230,247,245,253,247,241,243,229}).equals(permission)) {
                                    declared = true;
                                    break;
                                }
                            }
                        } catch (PackageManager.NameNotFoundException e) {
                            // package not resolved: the flag stays false
                        }
                        hasManageStoragePermission = declared;
                    }
                }
            }

            return hasManageStoragePermission;
        }
    }
}
