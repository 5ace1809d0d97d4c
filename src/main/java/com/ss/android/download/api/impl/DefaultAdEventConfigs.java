package com.ss.android.download.api.impl;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import com.ss.android.download.api.config.AdEventConfigs;
import com.ss.android.download.api.config.PermissionCallback;

/** Used when the host sets no AdEventConfigs: asks through Activity.requestPermissions. */
public class DefaultAdEventConfigs implements AdEventConfigs {
    private static final int REQUEST_CODE = 1;

    private PermissionCallback pending;

    @Override
    public void requestPermissions(Activity activity, String[] permissions, PermissionCallback callback) {
        if (activity == null || permissions == null || permissions.length == 0 || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (callback != null) {
                callback.onGranted();
            }
            return;
        }
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                pending = callback;
                activity.requestPermissions(permissions, REQUEST_CODE);
                return;
            }
        }
        if (callback != null) {
            callback.onGranted();
        }
    }

    @Override
    public void handlePermissionResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        PermissionCallback callback = pending;
        pending = null;
        if (callback == null || requestCode != REQUEST_CODE) {
            return;
        }
        if (grantResults != null && grantResults.length == 0) {
            callback.onDenied(permissions != null && permissions.length > 0 ? permissions[0] : null);
            return;
        }
        if (grantResults != null) {
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    callback.onDenied(permissions != null && i < permissions.length ? permissions[i] : null);
                    return;
                }
            }
        }
        callback.onGranted();
    }
}
