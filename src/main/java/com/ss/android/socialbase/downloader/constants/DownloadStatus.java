package com.ss.android.socialbase.downloader.constants;

/**
 * Status codes of a download: 0 none, 1 pending, 2 started, 3 connected, 4 downloading, 5 retrying,
 * 6 first start, 7 retry delay, 8 waiting for the async completion handler, 10 intercepted,
 * 9/10 a chunk retrying (now/after a delay), 11 downloaded (before the completion handlers), -1 failed,
 * -2 paused, -3 succeeded, -4 cancelled, -5 intercepted by the host, -6 succeeded the first time,
 * -7 waiting for Wi-Fi.
 */
public final class DownloadStatus {
    private DownloadStatus() {
    }

    public static boolean isDownloading(int status) {
        return status == 0 || status == 2 || status == 1 || status == 3 || status == 4 || status == 5
                || status == 6 || status == 7 || status == 8 || status == 9 || status == 10 || status == 11;
    }

    public static boolean isDownloadOver(int status) {
        return status == -3 || status == -1 || status == -4 || status == -6;
    }

    /** Statuses that telemetry reports as soon as they happen. */
    public static boolean isRealTimeUploadStatus(int status) {
        return status == 2 || status == -1 || status == -3 || status == -2 || status == -4 || status == -6;
    }

    /** Statuses whose report may wait for the next timed upload. */
    public static boolean isTimeUploadStatus(int status) {
        return status == 4 || status == 5 || status == 7;
    }

    public static boolean isMonitorStatus(int status) {
        return status == 2 || status == -1 || status == -3 || status == -2 || status == -4 || status == 5;
    }
}
