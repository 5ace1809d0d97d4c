package com.ss.android.socialbase.downloader.exception;

/** The response arrived while Wi-Fi is required and absent. */
public class WifiRequiredException extends DownloadOnlyWifiException {
    public WifiRequiredException() {
        super();
    }
}
