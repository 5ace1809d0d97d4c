/*
 * Thin static wrappers over the platform permission APIs. One forwards a runtime request to the
 * Activity on Marshmallow and later. The other checks a permission for the current process and
 * falls back to a default chosen by platform level if that check throws.
 */
package com.bytedance.sdk.openadsdk.core.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.common.decrypt_string;

/**
 * 权限查询与申请
 */
public class PermissionCompat {

    /**
     * 动态申请权限
     *
     * @param activity    {@link Activity}.
     * @param permissions 要请求的权限，不能为 null 或空。
     * @param requestCode 用于标示请求权限时传入的整型值。
     */
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        // 请求授权
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Below API 23, nothing is requested: permissions are fixed at install time and
            // Activity.requestPermissions does not exist. From API 23 on, the answer arrives in
            // the Activity's onRequestPermissionsResult with this requestCode.
            activity.requestPermissions(permissions, requestCode);
        }
    }

    /**
     * [系统API]：查询权限请求结果
     *
     * @param context    {@link Context}.
     * @param permission 权限的名字，不能为 null。
     * @return 返回查询结果：
     * {@link PackageManager#PERMISSION_DENIED},
     * {@link PackageManager#PERMISSION_GRANTED}
     */
    public static int checkPermission(Context context, String permission) {
        // A null name is rejected with IllegalArgumentException before any platform call.
        if (permission == null) {
            throw new IllegalArgumentException(decrypt_string.decrypt(
                    new int[]{
                            17560,
                            232,
                            253,
                            234,
                            245,
                            241,
                            235,
                            235,
                            241,
                            247,
                            246,
                            184,
                            241,
                            235,
                            184,
                            246,
                            237,
                            244,
                            244
                    }));
        }
        try {
            // Checks the permission for this process's own pid and uid.
            return context.checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid());
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Fallback when the check throws: API 23 and later report denied, and earlier levels
        // report granted because permissions there are fixed at install.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return PackageManager.PERMISSION_DENIED;
        } else {
            return PackageManager.PERMISSION_GRANTED;
        }
    }

}
