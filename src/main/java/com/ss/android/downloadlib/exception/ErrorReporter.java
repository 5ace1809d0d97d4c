/*
 * Reports throwables, messages and warnings as events through the global event logger, each event
 * carrying a message and a stack trace. Each report is skipped when a config flag turns reporting
 * off. When rethrow is requested in a debuggable app, the problem is thrown as a ReportedException
 * instead of being logged. A single instance is created lazily through a nested holder class.
 */
package com.ss.android.downloadlib.exception;

import android.text.TextUtils;
import android.util.Log;

import com.common.decrypt_string;
import com.ss.android.download.api.config.ExceptionMonitor;
import com.ss.android.downloadlib.addownload.DownloadGlobals;
import com.ss.android.downloadlib.jump.DownloadUtils;
import com.ss.android.socialbase.appdownloader.environment.SecurityChecker;

import org.json.JSONObject;

/**
 * 异常上报。
 */
public class ErrorReporter implements ExceptionMonitor {

    public static ErrorReporter getInstance() {
        return InstanceHolder.instance;
    }

    private static class InstanceHolder {
        private static ErrorReporter instance = new ErrorReporter();
    }

    @Override
    public void monitorException(Throwable throwable, String msg) {
        // Exceptions from the monitor interface always request rethrow, so in a debuggable app
        // they surface as ReportedException.
        reportThrowable(true, throwable, msg);
    }

    public void reportThrowable(boolean rethrow, Throwable throwable, String msg) {
        if (isReportingDisabled()) {
            return;
        }
        if (throwable == null) {
            // A null throwable is replaced so the message and stack trace still have a source; the
            // trace then points into this method.
            throwable = new Throwable();
        }
        if (rethrow) {
            // When this throws, the event below is not logged.
            rethrowIfDebug(throwable);
        }
        JSONObject json = new JSONObject();
        // An empty or null msg falls back to the throwable's own message, which may itself be
        // null.
        String message = TextUtils.isEmpty(msg) ? throwable.getMessage() : msg;
        DownloadUtils.putSafely(json, decrypt_string.decrypt(new int[]{48607, 178, 172, 184}), message);
        DownloadUtils.putSafely(json, decrypt_string.decrypt(new int[]{4068, 151, 144, 133, 135, 143}), Log.getStackTraceString(throwable));
        // The numeric argument differs by kind: 1 here, 2 for messages, 3 for warnings.
        DownloadGlobals.getEventLogger().logEvent(decrypt_string.decrypt(new int[]{31172, 183, 161, 182, 178, 173, 167, 161, 155, 176, 176, 160, 171, 179, 170, 168, 171, 165, 160, 161, 182}), 1, json);
    }

    public void reportMessage(String msg) {
        reportMessage(true, msg);
    }

    public void reportMessage(boolean rethrow, String msg) {
        if (isReportingDisabled()) {
            return;
        }
        if (rethrow) {
            rethrowIfDebug(new RuntimeException(msg));
        }
        JSONObject json = new JSONObject();
        DownloadUtils.putSafely(json, decrypt_string.decrypt(new int[]{33234, 191, 161, 181}), msg);
        // There is no exception to take a trace from, so a fresh Throwable records the stack at
        // the time of the call.
        DownloadUtils.putSafely(json, decrypt_string.decrypt(new int[]{40717, 126, 121, 108, 110, 102}), stackTraceOf(new Throwable()));
        DownloadGlobals.getEventLogger().logEvent(decrypt_string.decrypt(new int[]{3109, 86, 64, 87, 83, 76, 70, 64, 122, 81, 81, 65, 74, 82, 75, 73, 74, 68, 65, 64, 87}), 2, json);
    }

    public void reportWarning(String msg) {
        reportWarning(true, msg);
    }

    public void reportWarning(boolean rethrow, String msg) {
        if (isReportingDisabled()) {
            return;
        }
        if (rethrow) {
            rethrowIfDebug(new RuntimeException(msg));
        }
        JSONObject json = new JSONObject();
        DownloadUtils.putSafely(json, decrypt_string.decrypt(new int[]{43, 70, 88, 76}), msg);
        DownloadUtils.putSafely(json, decrypt_string.decrypt(new int[]{1827, 80, 87, 66, 64, 72}), stackTraceOf(new Throwable()));
        DownloadGlobals.getEventLogger().logEvent(decrypt_string.decrypt(new int[]{40044, 31, 9, 30, 26, 5, 15, 9, 51, 24, 24, 8, 3, 27, 2, 0, 3, 13, 8, 9, 30}), 3, json);
    }

    private void rethrowIfDebug(Throwable throwable) {
        if (SecurityChecker.isDebuggable(DownloadGlobals.getContext())) {
            throw new ReportedException(throwable);
        }
    }

    /**
     * Returns null instead of propagating the exception if building the trace fails.
     */
    public static String stackTraceOf(Throwable throwable) {
        try {
            return Log.getStackTraceString(throwable);
        } catch (Exception unused) {
            return null;
        }
    }

    private boolean isReportingDisabled() {
        // A missing key defaults to 1, which keeps reporting on. A value such as 0 turns all three
        // report methods into no-ops.
        return DownloadGlobals.getExtraJson().optInt(decrypt_string.decrypt(new int[]{33945, 252, 247, 248, 251, 245, 252, 198, 244, 246, 247, 240, 237, 246, 235}), 1) != 1;
    }
}
