package com.ss.android.download.api.config;

import android.app.Activity;

/** Requests runtime permissions for the library and hands the answer back. */
public interface AdEventConfigs {
    void requestPermissions(Activity activity, String[] permissions, PermissionCallback callback);

    void handlePermissionResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);
}
