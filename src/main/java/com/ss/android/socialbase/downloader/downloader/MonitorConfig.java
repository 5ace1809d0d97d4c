package com.ss.android.socialbase.downloader.downloader;

/** Names the host's telemetry reports: the key, version and type of the monitor. */
public interface MonitorConfig {
    String getMonitorKey();

    String getMonitorVersion();

    int getMonitorType();
}
