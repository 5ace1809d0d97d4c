package com.bytedance.crash.info;

import android.os.Debug;

/**
 * Reads the graphics and swappable figures of a process memory snapshot.
 */
public class DrawableUtils {
    /** Graphics memory in kB. */
    public static int getGraphics(Debug.MemoryInfo memoryInfo) {
        return getGraphicsKb(memoryInfo);
    }

    public static int getGraphicsKb(Debug.MemoryInfo memoryInfo) {
        try {
            String value = memoryInfo.getMemoryStat("summary.graphics");
            return value == null ? 0 : Integer.parseInt(value.trim());
        } catch (Throwable t) {
            return 0;
        }
    }

    public static int getSwappablePss(Debug.MemoryInfo memoryInfo) {
        try {
            return memoryInfo.getTotalSwappablePss();
        } catch (Throwable t) {
            return 0;
        }
    }
}
