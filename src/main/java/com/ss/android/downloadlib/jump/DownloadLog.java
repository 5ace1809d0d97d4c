package com.ss.android.downloadlib.jump;

import com.ss.android.socialbase.downloader.log.DownloadLogger;

/** The ad-download layer's log (through the engine's DownloadLogger). */
public class DownloadLog {
    private static final String TAG = "AdDownload";

    public static void log(String tag, String msg, Throwable e) {
        DownloadLogger.log(tag, msg, e);
    }

    public static void log(String tag, String msg) {
        DownloadLogger.debug(tag, msg);
    }

    public static void log(String msg) {
        DownloadLogger.debug(TAG, msg);
    }
}
