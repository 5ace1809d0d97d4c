package com.qq.e.comm.plugin.download;

/** Reads a download's status flags. */
public final class DownloadStatus {
    public static final int PAUSED = 0x80;
    public static final int CANCELLED = 0x40;
    /** A part whose size does not match what it should hold. */
    public static final int SIZE_MISMATCH = 0x10;
    /** The server refused the range asked for (416). */
    public static final int RANGE_NOT_SATISFIABLE = 0x100000;

    private DownloadStatus() {
    }

    public static boolean isPaused(int flags) {
        return (flags & PAUSED) != 0;
    }

    public static boolean isCancelled(int flags) {
        return (flags & CANCELLED) != 0;
    }

    /** Whether partial data on disk can't be resumed from and must go. */
    public static boolean shouldDeleteFile(int flags) {
        return (flags & (RANGE_NOT_SATISFIABLE | SIZE_MISMATCH)) != 0;
    }
}
