package com.bytedance.crash.upload;

/**
 * Hears whether the crash settings upload was taken by the server.
 */
public interface SettingsModel {
    void onResult(boolean success);
}
