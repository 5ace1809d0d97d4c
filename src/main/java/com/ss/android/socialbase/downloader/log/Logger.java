package com.ss.android.socialbase.downloader.log;

/** Short-named logging of the download worker; hands on to DownloadLogger. */
public final class Logger {
    private Logger() {
    }

    public static boolean isDebug() {
        return DownloadLogger.isDebugEnabled();
    }

    public static void d(String tag, String msg) {
        DownloadLogger.debug(tag, msg);
    }

    public static void i(String tag, String msg) {
        DownloadLogger.info(tag, msg);
    }

    public static void w(String tag, String msg) {
        DownloadLogger.warn(tag, msg);
    }

    public static void e(String tag, String msg) {
        DownloadLogger.error(tag, msg);
    }
}
