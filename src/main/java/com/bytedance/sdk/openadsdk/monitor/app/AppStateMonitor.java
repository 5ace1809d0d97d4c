package com.bytedance.sdk.openadsdk.monitor.app;

import android.os.SystemClock;

/**
 * Whether the host app is in the foreground, as the activity tracker reports it, with the time of
 * the last change.
 */
public final class AppStateMonitor {
    private static volatile boolean foreground;
    private static volatile long lastChange;

    private AppStateMonitor() {
    }

    public static void onAppForeground() {
        foreground = true;
        lastChange = SystemClock.elapsedRealtime();
    }

    public static void onAppBackground() {
        foreground = false;
        lastChange = SystemClock.elapsedRealtime();
    }

    public static boolean isForeground() {
        return foreground;
    }

    /** Elapsed realtime of the last change, or 0 before the first. */
    public static long getLastChange() {
        return lastChange;
    }
}
