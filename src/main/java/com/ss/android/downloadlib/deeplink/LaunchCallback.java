package com.ss.android.downloadlib.deeplink;

/** Whether the launch guide let the app be launched. */
public interface LaunchCallback {
    void onLaunchResult(boolean launched);
}
