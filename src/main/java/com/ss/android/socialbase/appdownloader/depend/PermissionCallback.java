package com.ss.android.socialbase.appdownloader.depend;

/** The answer to a permission request: granted or denied. */
public interface PermissionCallback {
    void onGranted();

    void onDenied();
}
