package com.ss.android.socialbase.downloader.exception;

/** The download may run on Wi-Fi only and the device is on mobile data. */
public class DownloadOnlyWifiException extends DownloadNotRetryException {
    public DownloadOnlyWifiException() {
        super(1013, "network is not wifi");
    }
}
