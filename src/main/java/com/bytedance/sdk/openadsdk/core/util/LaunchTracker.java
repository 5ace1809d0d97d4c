package com.bytedance.sdk.openadsdk.core.util;

import android.content.Intent;

/** Remembers the intent of the activity that came to the foreground last. */
public class LaunchTracker {
    private static final LaunchTracker INSTANCE = new LaunchTracker();

    private volatile Intent lastIntent;

    private LaunchTracker() {
    }

    public static LaunchTracker getInstance() {
        return INSTANCE;
    }

    public void recordLaunch(Intent intent) {
        lastIntent = intent;
    }

    public Intent getLastIntent() {
        return lastIntent;
    }
}
