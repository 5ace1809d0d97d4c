package com.ss.android.downloadlib.deeplink;

/** A ForegroundTimer check of an opened deep link or app. */
public interface ForegroundCallback extends ForegroundCheckCallback {
}
