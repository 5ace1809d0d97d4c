/*
 * Wraps a task so that any Throwable from execute goes to CrashReporter. The Throwable is then
 * swallowed or rethrown, depending on a data store flag read once and cached.
 */
package com.qq.ads.comm.plugin.util;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.runtime.PluginRuntime;

public abstract class SafeRunnable2 implements Runnable {
    @Override
    public final void run() {
        try {
            execute();
        } catch (Throwable th) {
            CrashReporter.reportError(th);
            // When the stored value is 1, the error is only reported. Otherwise it leaves run
            // after being reported.
            if (!isReportingEnabled()) {
                throw th;
            }
        }
    }

    public abstract void execute();

    private boolean isReportingEnabled() {
        if (reportingEnabled == null) {
            reportingEnabled = PluginRuntime.getInstance().getDataStore().getInt(
                    decrypt_string.decrypt(new int[]{27488, 3, 20, 18, 1, 5, 20}), 0) == 1;
        }
        return reportingEnabled;
    }

    private static volatile Boolean reportingEnabled;
}
