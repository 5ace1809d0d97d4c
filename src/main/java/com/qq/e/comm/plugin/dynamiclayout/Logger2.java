package com.qq.e.comm.plugin.dynamiclayout;

import android.os.SystemClock;

import com.qq.e.comm.plugin.cache4.ReportManager;
import com.qq.e.comm.plugin.cache4.ReportParams;

/**
 * Times the steps of building a dynamic layout: an entry is taken when the build starts, and each
 * log reports the time since then with the entry's counter.
 */
public class Logger2 {

    public static class LogEntry {
        public int counter;
        final long startTime = SystemClock.elapsedRealtime();
    }

    public static LogEntry newEntry() {
        return new LogEntry();
    }

    public static void log(int id, LogEntry entry, ReportParams params) {
        if (entry == null) {
            return;
        }
        ReportManager.report(id, params, Long.valueOf(SystemClock.elapsedRealtime() - entry.startTime), Integer.valueOf(entry.counter));
    }
}
