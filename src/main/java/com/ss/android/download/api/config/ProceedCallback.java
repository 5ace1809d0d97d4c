package com.ss.android.download.api.config;

/** The answer of a check before a download: go on, or cancel with a reason. */
public interface ProceedCallback extends PermissionCallback {
    void onProceed();

    void onCancel(String reason);

    @Override
    default void onGranted() {
        onProceed();
    }

    @Override
    default void onDenied(String permission) {
        onCancel(permission);
    }
}
