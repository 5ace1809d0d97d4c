/*
 * Reports whether the app may install packages, as a status code. It gives 1 before Android O or
 * when the package manager allows install requests, 3 when the manifest does not request the
 * checked permission, and 2 when it is requested but not allowed. canInstallApps accepts only 1,
 * while isInstallEnabled also accepts 3. The manifest check runs once per process, and its answer
 * is cached in a static field.
 */
package com.qq.e.comm.plugin.apkmanager.install;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.runtime.PluginRuntime;

public class ApkInstallPermission {

    /**
     * Null until the first manifest check; after that it never returns to null.
     */
    private static Boolean cachedInstallCheck;

    public static final int getInstallStatus() {
        Context context = PluginRuntime.getInstance().getAppContext();

        // canRequestPackageInstalls exists only from API 26 (O), so older versions report 1
        // without any check.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return 1;
        }

        if (!isPermissionRequested(context)) {
            return 3;
        }
        if (canRequestInstalls(context)) {
            return 1;
        }
        return 2;
    }

    private static boolean canRequestInstalls(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            return packageManager.canRequestPackageInstalls();
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean canInstallApps() {
        return ApkInstallPermission.getInstallStatus() == 1;
    }

    // True when the manifest lists no permissions, lists the checked one, or cannot be read.
    private static boolean isPermissionRequested(Context context) {
        if (cachedInstallCheck != null) {
            return cachedInstallCheck.booleanValue();
        }
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            String[] requestedPermissions = packageInfo != null ? packageInfo.requestedPermissions : null;
            if (requestedPermissions == null || requestedPermissions.length <= 0) {
                cachedInstallCheck = true;
                return true;
            }
            for (String permission : requestedPermissions) {
                if (decrypt_string.decrypt(new int[]{18948, 101, 106, 96, 118, 107, 109, 96, 42, 116, 97, 118, 105, 109, 119, 119, 109, 107, 106, 42, 86, 65, 85, 81, 65, 87, 80, 91, 77, 74, 87, 80, 69, 72, 72, 91, 84, 69, 71, 79, 69, 67, 65, 87}).equals(permission)) {
                    cachedInstallCheck = Boolean.TRUE;
                    return true;
                }
            }
            cachedInstallCheck = Boolean.FALSE;
            return cachedInstallCheck.booleanValue();
        } catch (Exception e) {
            // A failed read is cached as true, so later calls do not retry it.
            cachedInstallCheck = true;
        }
        return cachedInstallCheck.booleanValue();
    }

    public static boolean isInstallEnabled() {
        int status = getInstallStatus();
        // For example, status 3 gives true here while canInstallApps gives false.
        return status == 1 || status == 3;
    }
}
