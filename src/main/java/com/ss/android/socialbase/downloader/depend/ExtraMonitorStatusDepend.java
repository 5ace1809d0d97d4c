package com.ss.android.socialbase.downloader.depend;

/** Extra statuses that telemetry reports besides the default ones. */
public interface ExtraMonitorStatusDepend {
    int[] getMonitorStatusArray();
}
