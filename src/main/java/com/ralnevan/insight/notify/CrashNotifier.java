package com.ralnevan.insight.notify;

import com.ralnevan.insight.runtime.crash.CrashConfig;

/** Counts a Java crash of this run (CrashConfig keeps the count and time). */
public final class CrashNotifier {
    private CrashNotifier() {
    }

    public static void notifyCrash() {
        CrashConfig.onCrash(System.currentTimeMillis());
    }
}
