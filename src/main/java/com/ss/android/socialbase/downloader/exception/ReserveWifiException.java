package com.ss.android.socialbase.downloader.exception;

/** The download is paused until Wi-Fi is back (reserved on Wi-Fi). */
public class ReserveWifiException extends DownloadNotRetryException {
    public ReserveWifiException() {
        super(1049, "reserve wifi, wait for wifi");
    }
}
