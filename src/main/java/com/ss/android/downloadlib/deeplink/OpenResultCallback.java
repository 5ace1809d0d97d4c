package com.ss.android.downloadlib.deeplink;

/** Whether a deep link opened. */
public interface OpenResultCallback {
    void onResult(boolean isSuccess);
}
