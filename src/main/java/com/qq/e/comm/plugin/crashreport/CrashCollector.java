package com.qq.e.comm.plugin.crashreport;

import com.qq.ads.comm.plugin.util.SdkLogger;
import com.qq.e.comm.plugin.crash.SdkEnv;

import java.io.File;

/**
 * Runs the crash report steps: a crash becomes a record that passes the SDK-stack filter, is built
 * into a compressed report file and uploaded; reports left on disk (no network, upload failed)
 * are uploaded on a later start. A step returning true ends the record's run (filtered out, not
 * buildable, or uploaded).
 */
public final class CrashCollector {
    private CrashCollector() {
    }

    /** Called from the uncaught-exception handler with the crashing thread and its throwable. */
    public static void onCrash(Thread thread, Throwable throwable) {
        try {
            ErrorRecord record = new ErrorRecord(thread, throwable);
            ReportStep[] steps = {new SelfStackFilter(), new ReportBuilder(), new ReportUploader()};
            for (ReportStep step : steps) {
                if (step.process(record)) {
                    return;
                }
            }
        } catch (Throwable t) {
            SdkLogger.log("crash report failed", t);
        }
    }

    /** Uploads the reports still stored from earlier crashes. */
    public static void uploadPending() {
        File[] files = SdkEnv.getReportDir().listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            try {
                new ReportUploader().process(new ErrorRecord(file.getName(), file));
            } catch (Throwable t) {
                SdkLogger.log(file.getName(), t);
            }
        }
    }
}
