/*
 * Builds a one-off text report when the system lists this process in an error state, such as an
 * ANR, and supplies the main thread's stack as JSON. buildAnrMessage queries the process error
 * state and drops repeats of the last reported state. It also returns nothing within 5 seconds of
 * its last report, and otherwise formats the state fields into labelled lines. When no state for
 * this pid is found or the query throws, it returns, at most once, the message that the
 * FileObserver from watchTraces cached after a trace write. All state is static and shared;
 * cachedMessage is handled under the class lock because the observer's callback sets it from
 * another thread.
 */
package com.ralnevan.insight.anr;

import android.app.ActivityManager;
import android.content.Context;
import android.os.FileObserver;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.ralnevan.insight.AppContext;
import com.ralnevan.insight.Logger2;
import com.ralnevan.insight.runtime.ExceptionLogger;
import com.ralnevan.insight.sysinfo.StackTraces;
import com.ralnevan.insight.sysinfo.SystemInfoUtils;
import com.common.decrypt_string;

import org.json.JSONException;
import org.json.JSONObject;

public final class AnrWatcher {
    /**
     * Last reported state, compared field by field to suppress duplicates; clearErrorState drops
     * it so an identical state can be reported again.
     */
    private static ActivityManager.ProcessErrorStateInfo lastErrorState;
    /**
     * Uptime of the last returned report; it starts at -1, so the first call passes the gap check
     * once uptime reaches 4999 ms.
     */
    private static long lastCheckTime = -1;
    /**
     * Kept in a static field so the observer stays referenced while watching; a FileObserver that
     * is garbage collected stops delivering events.
     */
    private static FileObserver observer;
    private static String cachedMessage;
    /**
     * True when the latest report came from the observer cache, and set back to false when a
     * report is built from a fresh error state.
     */
    private static boolean cacheUsed;

    static String buildAnrMessage(final Context context) {
        final String separator = decrypt_string.decrypt(new int[]{11075, 73});

        // lastCheckTime only moves when something is returned, so calls that find nothing do not
        // delay the next check.
        if (SystemClock.uptimeMillis() - lastCheckTime < 5000) {
            return null; // At least 5 seconds between two checks
        }

        try {
            final ActivityManager.ProcessErrorStateInfo info = SystemInfoUtils.getProcessErrorState(context);
            // Only an entry for this process's pid counts; a null result or another process's
            // entry falls through to the cache below.
            if (info != null && android.os.Process.myPid() == info.pid) {
                // String.valueOf makes the comparison null safe: a null field becomes "null", so
                // two nulls match and a null never matches a non-null value.
                if (lastErrorState != null && String.valueOf(lastErrorState.condition).equals(String.valueOf(info.condition))
                        && String.valueOf(lastErrorState.processName).equals(String.valueOf(info.processName))
                        && String.valueOf(lastErrorState.pid).equals(String.valueOf(info.pid))
                        && String.valueOf(lastErrorState.uid).equals(String.valueOf(info.uid))
                        && String.valueOf(lastErrorState.tag).equals(String.valueOf(info.tag))
                        && String.valueOf(lastErrorState.shortMsg).equals(String.valueOf(info.shortMsg))
                        && String.valueOf(lastErrorState.longMsg).equals(String.valueOf(info.longMsg))) {
                    // Same as the last reported state.
                    return null;
                }
                // The state is committed before formatting, so even the disabled branch below
                // marks it as reported and discards any cached message.
                lastErrorState = info;
                cachedMessage = null;
                lastCheckTime = SystemClock.uptimeMillis();
                cacheUsed = false;

                if (!AppContext.isAnrInfoEnabled()) {
                    return decrypt_string.decrypt(new int[]{32529, 109, 60, 60, 60, 60, 60, 60, 60, 60, 60, 60, 60, 60, 60, 49, 97, 99, 126, 114, 116, 98, 98, 84, 99, 99, 126, 99, 66, 101, 112, 101, 116, 88, 127, 119, 126, 60, 60, 60, 60, 60, 60, 60, 60, 60, 60, 60, 60, 60, 60, 109, 27, 117, 120, 98, 112, 115, 125, 116, 49, 112, 127, 99, 49, 120, 127, 119, 126, 27, 51, 60, 60, 60, 60, 60, 60, 60, 60, 60, 60, 60, 60, 60, 60, 60, 60, 60, 60, 60, 60, 60, 60, 60, 116, 127, 117, 60, 60, 60, 60, 60, 60, 60, 60, 60, 60, 60, 60, 60, 60, 60, 60, 60, 60, 60, 60, 60, 60, 60, 60, 60, 60, 60, 60, 51});
                }

                String header = decrypt_string.decrypt(new int[]{43368, 20, 69, 69, 69, 69, 69, 69, 69, 69, 69, 69, 69, 69, 69, 72, 24, 26, 7, 11, 13, 27, 27, 45, 26, 26, 7, 26, 59, 28, 9, 28, 13, 33, 6, 14, 7, 69, 69, 69, 69, 69, 69, 69, 69, 69, 69, 69, 69, 69, 69, 20, 98});
                String conditionLabel = decrypt_string.decrypt(new int[]{34365, 94, 82, 83, 89, 84, 73, 84, 82, 83, 7, 29});
                String processNameLabel = decrypt_string.decrypt(new int[]{22018, 114, 112, 109, 97, 103, 113, 113, 76, 99, 111, 103, 56, 34});
                String pidLabel = decrypt_string.decrypt(new int[]{56893, 77, 84, 89, 7, 29});
                String uidLabel = decrypt_string.decrypt(new int[]{59951, 90, 70, 75, 21, 15});
                // Each line is a label, the value and the separator; a null field appears as
                // "null" through string concatenation.
                return new StringBuilder(header)
                        .append(conditionLabel + info.condition + separator)
                        .append(processNameLabel + info.processName + separator)
                        .append(pidLabel + info.pid + separator)
                        .append(uidLabel + info.uid + separator)
                        .append(decrypt_string.decrypt(new int[]{51839, 11, 30, 24, 69, 95}) + info.tag + separator)
                        .append(decrypt_string.decrypt(new int[]{11840, 51, 40, 47, 50, 52, 13, 51, 39, 96, 122, 96}) + info.shortMsg + separator)
                        .append(decrypt_string.decrypt(new int[]{55716, 200, 203, 202, 195, 233, 215, 195, 132, 158, 132}) + info.longMsg + separator)
                        .append(decrypt_string.decrypt(new int[]{53724, 241, 241, 241, 241, 241, 241, 241, 241, 241, 241, 241, 241, 241, 241, 241, 241, 241, 241, 241, 241, 241, 241, 241, 185, 178, 184, 241, 241, 241, 241, 241, 241, 241, 241, 241, 241, 241, 241, 241, 241, 241, 241, 241, 241, 241, 241, 241, 241, 241, 241, 241, 241, 241, 241, 241}))
                        .toString();
            }
        } catch (Throwable e) {
            // Fall back to the message cached by the trace observer
        }
        // Reached when no state for this pid was found or the query threw; taking and clearing the
        // message under the lock means each cached message is returned once.
        synchronized (AnrWatcher.class) {
            if (cachedMessage != null) {
                cacheUsed = true;
                final String message = cachedMessage;
                cachedMessage = null;
                lastCheckTime = SystemClock.uptimeMillis();
                return message;
            }
        }
        return null;
    }

    /**
     * Returns JSON holding a fixed value of 1 and the main looper thread's formatted stack; any
     * failure is reported through ExceptionLogger and yields null.
     */
    public static JSONObject getMainThreadStack() throws JSONException {
        try {
            StackTraceElement[] elements = Looper.getMainLooper().getThread().getStackTrace();
            JSONObject jo = new JSONObject();
            jo.put(decrypt_string.decrypt(new int[]{19330, 246, 234, 240, 231, 227, 230, 221, 236, 247, 239, 224, 231, 240}), 1);
            jo.put(decrypt_string.decrypt(new int[]{16001, 236, 224, 232, 239, 210, 245, 224, 226, 234, 199, 243, 238, 236, 213, 243, 224, 226, 228}), StackTraces.formatStackTrace(elements));
            return jo;
        } catch (Throwable e) {
            Logger2.getInstance();
            ExceptionLogger.report(e, decrypt_string.decrypt(new int[]{25575, 169, 183, 179, 175, 184, 164, 166, 179, 164, 175}));
        }
        return null;
    }

    /**
     * Stops any earlier observer first, so only one path is watched at a time. Each finished write
     * or file moved into the path caches markers.startMarker() for the next buildAnrMessage call;
     * events without a path are ignored, and failures are reported rather than thrown out of the
     * observer's thread.
     */
    public static void watchTraces(String tracePath, final LooperLogHub.LogMarkers markers) {
        if (observer != null) {
            observer.stopWatching();
        }

        observer = new FileObserver(tracePath, FileObserver.CLOSE_WRITE | FileObserver.MOVED_TO) {
            @Override
            public final void onEvent(int i, String path) {
                if (TextUtils.isEmpty(path)) {
                    return;
                }
                try {
                    final String message = markers.startMarker();
                    synchronized (AnrWatcher.class) {
                        cachedMessage = message;
                    }
                } catch (Throwable e) {
                    Logger2.getInstance();
                    ExceptionLogger.report(e, decrypt_string.decrypt(new int[]{17265, 63, 33, 37, 57, 46, 50, 48, 37, 50, 57}));
                }
            }
        };
        observer.startWatching();
    }

    public static boolean isCacheUsed() {
        return cacheUsed;
    }

    /**
     * Lets the next buildAnrMessage report even an identical state, still subject to the 5 second
     * gap.
     */
    public static void clearErrorState() {
        lastErrorState = null;
    }
}
