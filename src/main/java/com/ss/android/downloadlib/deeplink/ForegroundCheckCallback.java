package com.ss.android.downloadlib.deeplink;

/** The result of a ForegroundTimer check: true when the app went to the background (the other app opened). */
public interface ForegroundCheckCallback {
    void onResult(boolean result);
}
