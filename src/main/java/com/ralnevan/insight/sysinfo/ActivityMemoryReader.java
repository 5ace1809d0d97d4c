package com.ralnevan.insight.sysinfo;

import android.app.ActivityManager;

/** Reads the device's total memory from an ActivityManager.MemoryInfo. */
public final class ActivityMemoryReader {
    private ActivityMemoryReader() {
    }

    public static long getTotalMem(ActivityManager.MemoryInfo info) {
        return info.totalMem;
    }
}
