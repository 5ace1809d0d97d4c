package com.bytedance.crash.info;

import android.app.ActivityManager;

/**
 * Reads the device's total memory from a system memory snapshot.
 */
public class MemoryInfoUtils {
    public static long getTotalMem(ActivityManager.MemoryInfo memoryInfo) {
        return memoryInfo == null ? 0L : memoryInfo.totalMem;
    }
}
