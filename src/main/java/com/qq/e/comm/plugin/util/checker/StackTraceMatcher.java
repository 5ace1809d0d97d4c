/*
 * Joins a stack trace into one string, finds the first configured substring it contains, and
 * reports that match together with the whole trace. It returns the number the subclass attached to
 * the pattern. Patterns and the report id are read once in the constructor through the subclass
 * hooks, so later config changes are not seen. matchStackTrace returns -1 when disabled, on a null
 * array, on empty joined text, or when nothing matches.
 */
package com.qq.e.comm.plugin.util.checker;

import android.text.TextUtils;
import android.util.Pair;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.SdkLogger;
import com.qq.e.comm.plugin.cache4.ReportManager;
import com.qq.e.comm.plugin.cache4.ReportParams;
import com.qq.e.comm.plugin.cache4.ReportParams2;

import java.util.Map;

abstract class StackTraceMatcher {
    protected String className = getClass().getSimpleName();
    private final boolean enabled;
    private final Map<String, Integer> patterns;
    private final int reportId;

    /**
     * The hooks run here before subclass fields are set. The subclasses shown read only the
     * runtime data store.
     */
    public StackTraceMatcher(final boolean enabled) {
        this.reportId = getReportId();
        this.enabled = enabled;
        this.patterns = getPatterns();
    }

    protected abstract int getReportId();

    protected abstract Map<String, Integer> getPatterns();

    int matchStackTrace(final StackTraceElement[] stackTraces, final String logTag, final int limit) {
        if (!enabled) {
            SdkLogger.log(className, decrypt_string.decrypt(new int[]{34714, 249, 245, 244, 238, 232, 245, 246, 186, 233, 255, 232, 236, 255, 232, 186, 243, 233, 186, 245, 252, 252}));
            return -1;
        }
        if (stackTraces == null) {
            SdkLogger.log(className, decrypt_string.decrypt(new int[]{61957, 96, 105, 96, 104, 96, 107, 113, 118, 37, 108, 118, 37, 107, 112, 105, 105}));
            return -1;
        }
        String fullStack = joinStackTrace(stackTraces);
        if (TextUtils.isEmpty(fullStack)) {
            SdkLogger.log(className, decrypt_string.decrypt(new int[]{49329, 212, 221, 212, 220, 212, 223, 197, 194, 145, 194, 197, 195, 216, 223, 214, 145, 216, 194, 145, 223, 196, 221, 221}));
            return -1;
        }
        Pair<String, Integer> pair = findPattern(fullStack);
        if (pair != null) {
            // The caller's logTag and limit go straight to the report. The returned value is the
            // pattern's configured number, not a position in the trace.
            report(pair.first, fullStack, logTag, limit);
            return pair.second;
        }
        return -1;
    }

    private void report(final String key, final String stackTrace, final String logTag, final int limit) {
        ReportParams reportParams = new ReportParams();
        reportParams.setTag(logTag);

        ReportParams2 reportParams2 = new ReportParams2();
        reportParams2.put(decrypt_string.decrypt(new int[]{18319, 255, 238, 236, 228, 238, 232, 234}), key);
        reportParams2.put(decrypt_string.decrypt(new int[]{50067, 231, 225, 242, 240, 246}), stackTrace);
        ReportManager.report(reportId, reportParams, limit, reportParams2);
    }

    protected Pair<String, Integer> findPattern(final String fullStack) {
        // In the subclasses shown the map is a HashMap. When several patterns occur in one trace,
        // which one is returned depends on iteration order, not on configuration order.
        if (patterns.isEmpty()) return null;
        for (String pattern : patterns.keySet()) {
            if (fullStack.contains(pattern)) {
                return new Pair<>(pattern, patterns.get(pattern));
            }
        }
        return null;
    }

    String joinStackTrace(final StackTraceElement[] stackTraces) {
        StringBuilder builder = new StringBuilder();
        for (StackTraceElement element : stackTraces) {
            // Null elements are skipped, and each kept element is preceded by a decrypted
            // separator. An array of nulls only yields an empty string, and matchStackTrace then
            // returns -1.
            if (element != null) {
                builder.append(decrypt_string.decrypt(new int[]{40299, 98}));
                builder.append(element);
            }
        }

        String joined = builder.toString();
        SdkLogger.log(className, decrypt_string.decrypt(new int[]{15367, 116, 115, 102, 100, 108, 39, 110, 116, 61, 39}) + joined);
        return joined;
    }
}
