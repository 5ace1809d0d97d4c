package com.ralnevan.insight.sysinfo;

import android.os.Debug;

/** Reads totals of a Debug.MemoryInfo (in kB). */
public final class MemoryStatReader {
    private MemoryStatReader() {
    }

    public static int getTotalPrivateClean(Debug.MemoryInfo info) {
        return info.getTotalPrivateClean();
    }

    public static int getTotalSharedClean(Debug.MemoryInfo info) {
        return info.getTotalSharedClean();
    }

    public static int getTotalSwappablePss(Debug.MemoryInfo info) {
        return info.getTotalSwappablePss();
    }
}
