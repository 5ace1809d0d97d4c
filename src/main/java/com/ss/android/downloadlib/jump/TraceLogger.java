package com.ss.android.downloadlib.jump;

/** The logger of the click-to-download trace (same output as DownloadLogger). */
public class TraceLogger extends DownloadLogger {
}
