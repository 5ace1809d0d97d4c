package com.ss.android.downloadlib.deeplink;

/** A ForegroundTimer check with the configured delay. */
public interface ForegroundTimerCallback extends ForegroundCheckCallback {
}
