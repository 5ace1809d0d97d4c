package com.ss.android.socialbase.downloader.exception;

/** The worker paused the download to wait for Wi-Fi. */
public class DownloadPauseReserveWifiException extends ReserveWifiException {
    public DownloadPauseReserveWifiException() {
        super();
    }
}
