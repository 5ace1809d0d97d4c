package com.ss.android.download.api.config;

/** The answer to a permission request. An implementer overrides one method of each pair. */
public interface PermissionCallback {
    default void onGranted() {
        onGranted(null);
    }

    /** Granted; deepLink is the link to open with it, when one is known. */
    default void onGranted(String deepLink) {
        onGranted();
    }

    default void onDenied() {
        onDenied(null);
    }

    /** Denied; permission is the one refused, when known. */
    default void onDenied(String permission) {
        onDenied();
    }
}
