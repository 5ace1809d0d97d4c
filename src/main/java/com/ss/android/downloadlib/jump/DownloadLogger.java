package com.ss.android.downloadlib.jump;

/** Logs a step of a flow: a tag, the step's label and the message. */
public class DownloadLogger {
    private static final DownloadLogger INSTANCE = new DownloadLogger();

    public static DownloadLogger getInstance() {
        return INSTANCE;
    }

    public void debug(String tag, String label, String msg) {
        DownloadLog.log(tag, label + ": " + msg);
    }

    public void log(String tag, String label, String msg) {
        debug(tag, label, msg);
    }

    public void error(String tag, String label, String msg) {
        com.ss.android.socialbase.downloader.log.DownloadLogger.error(tag, label + ": " + msg);
    }
}
