package com.bytedance.init;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.anr.monitor.LogFileParser;
import com.bytedance.anr.watchdog.TaskScheduler;
import com.bytedance.crash.info.CachePaths;
import com.bytedance.crash.info.FileUtils2;
import com.bytedance.crash.info.ProcessMemoryReporter;
import com.bytedance.crash.report.CrashReport;
import com.bytedance.crash.upload.CrashUploader;
import com.bytedance.crash.upload.SettingsModel;
import com.bytedance.init.runtime.ReportUploader;
import com.bytedance.report.sender.ReportSender;
import com.bytedance.u.f.collect.CollectorManager;
import com.common.decrypt_string;

import java.util.Map;

/**
 * Entry of the crash SDK: takes the host's config and filter, installs the crash handler, starts
 * the ANR monitor and sends the reports left from earlier runs.
 */
public class SdkInit {
    private static volatile boolean started;

    public static void registerListener(CrashFilter filter) {
        CrashSdk.getInstance().setFilter(filter);
    }

    public static void addCustomParams(Map<String, ?> params) {
        CrashSdk.getInstance().addCustomParams(params);
    }

    /**
     * javaCrash installs the uncaught-exception handler; anr starts the ANR monitor (needs an
     * Application context). Later calls do nothing.
     */
    public static synchronized void init(final Context context, InitConfig config, boolean javaCrash, boolean anr) {
        if (started || context == null) return;
        started = true;
        CrashSdk.getInstance().init(context, config);
        CollectorManager.init(context);
        if (javaCrash) {
            installCrashHandler(context);
        }
        if (anr && context instanceof Application) {
            new LogFileParser(context).start();
            TaskScheduler.create(new Handler(Looper.getMainLooper()), context).runAll();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                new ReportUploader(context).uploadAll(ProcessMemoryReporter.isMainProcess(context));
            }
        }, "crash-upload").start();
    }

    /** Submits the crash settings on a worker thread; cb hears whether the server took them. */
    public static void submitConfig(final SettingsModel cb) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                CrashUploader.upload(cb);
            }
        }, "crash-config").start();
    }

    private static void installCrashHandler(final Context context) {
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable throwable) {
                handleCrash(context, thread, throwable);
                if (previous != null) previous.uncaughtException(thread, throwable);
            }
        });
    }

    /**
     * Reports a crash that the filter claims: builds the report, fills it for the lifecycle
     * context, posts it (a report that doesn't go out is kept for the next start) and tells the
     * callbacks. Returns whether it was claimed.
     */
    static boolean handleCrash(Context context, Thread thread, Throwable throwable) {
        try {
            CrashFilter filter = CrashSdk.getInstance().getFilter();
            if (filter == null || !filter.filterCrash(throwable, thread)) return false;
            CrashReport report = CrashReport.createCrashReport(0, context, thread, throwable);
            report = CollectorManager.getInstance().process(CrashContext.LIFECYCLE, report);
            String info = report.getJson().toString();
            if (!ReportSender.send(CrashSdk.getUploadUrl(), info, "java").isSuccess()) {
                // Kept in the log dir, whose records ReportUploader sends at the next start.
                FileUtils2.writeJsonRecord(CachePaths.getLogDir(context), CachePaths.buildTraceId()
                        + decrypt_string.decrypt(new int[]{13476, 138, 202, 212, 208, 204}), "java", report.getJson(), false);
            }
            for (CrashCallback callback : CrashSdk.getInstance().getCallbacks()) {
                callback.onCrash(CrashContext.LIFECYCLE, info, thread);
            }
            return true;
        } catch (Throwable t) {
            return false;
        }
    }
}
