package com.bytedance.sdk.openadsdk.core;

import android.os.Process;
import android.os.SystemClock;

/**
 * How long the app's current session (its process) has been running, in milliseconds; the log
 * header sends it.
 */
public class SessionTimer {
    private SessionTimer() {
    }

    public static long getDuration() {
        return SystemClock.elapsedRealtime() - Process.getStartElapsedRealtime();
    }
}
