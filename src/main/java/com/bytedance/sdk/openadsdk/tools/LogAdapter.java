package com.bytedance.sdk.openadsdk.tools;

import com.bytedance.sdk.component.LogWriter;
import com.bytedance.sdk.openadsdk.api.TTILog;

/**
 * Where the SDK's logs go besides logcat: the host's logger (handed in through the bridge) and
 * the crash-log file writer, when one is open.
 */
public final class LogAdapter {

    public static final LogAdapter INSTANCE = new LogAdapter();

    /** The writer of the SDK's crash-log file; null while none is open. */
    public static volatile LogWriter logWriter;

    private static volatile TTILog hostLog;
    private static volatile boolean hostLogEnabled;

    private LogAdapter() {
    }

    /** Sends the SDK's logs to log while enabled. */
    public static void setLogger(TTILog log, boolean enabled) {
        hostLog = log;
        hostLogEnabled = enabled && log != null;
    }

    public static TTILog getHostLog() {
        return hostLogEnabled ? hostLog : null;
    }

    /** Logs through the host's logger when it is set; otherwise nothing happens. */
    public static void d(String tag, String msg) {
        TTILog log = getHostLog();
        if (log != null) {
            log.d(tag, msg);
        }
    }

    public static void e(String tag, String msg, Throwable t) {
        TTILog log = getHostLog();
        if (log != null) {
            log.e(tag, msg, t);
        }
    }
}
