package com.qq.e.comm.plugin.download;

/**
 * Reads the result flags that a download task returns (the bits its steps OR together): pause
 * 0x80, cancel 0x40, file-system failures (size mismatch 0x10, write 0x200, directory 0x800,
 * delete 0x2000, rename 0x4000, missing target 0x8000), network failures (the retryable bits of
 * RetryPolicy), a worker stopped in an illegal state 0x800000, and a pause for a cellular network
 * 0x1000000.
 */
public final class ResultCodes {
    private static final int FILE_ERRORS = 0x10 | 0x200 | 0x800 | 0x2000 | 0x4000 | 0x8000;
    private static final int RETRYABLE = 0x10000 | 0x20000 | 0x200000 | 0x400000;
    private static final int INTERRUPTED = 0x800000;
    public static final int CELLULAR_PAUSED = 0x1000000;

    private ResultCodes() {
    }

    public static boolean isPaused(int code) {
        return DownloadStatus.isPaused(code);
    }

    public static boolean isCanceled(int code) {
        return DownloadStatus.isCancelled(code);
    }

    public static boolean isInterrupted(int code) {
        return (code & INTERRUPTED) != 0;
    }

    public static boolean isCellularPaused(int code) {
        return (code & CELLULAR_PAUSED) != 0;
    }

    public static boolean isFileError(int code) {
        return (code & FILE_ERRORS) != 0;
    }

    public static boolean isRetryable(int code) {
        return (code & RETRYABLE) != 0;
    }
}
