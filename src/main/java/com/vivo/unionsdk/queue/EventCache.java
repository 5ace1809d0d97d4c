package com.vivo.unionsdk.queue;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;

import com.vivo.unionsdk.report.ReportSender;

import java.util.ArrayList;
import java.util.List;

/**
 * Times the SDK's login (primary) and pay (secondary) page sessions. A finished session becomes a
 * pending report, kept in preferences until flushCache sends it.
 */
public class EventCache {
    private static final String PREFS = "vivo_union_events";
    private static final String KEY_PENDING = "pending";
    private static final String SEP = ";";
    private static long sPrimaryStart = -1L;
    private static long sSecondaryStart = -1L;
    private static final List<String> sPending = new ArrayList<>();
    private static boolean sLoaded;

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Loads the reports left from an earlier run; does nothing without a context or once loaded.
     */
    public static synchronized void ensureKeysLoaded(Context context) {
        if (context == null || sLoaded) {
            return;
        }
        String stored = prefs(context).getString(KEY_PENDING, "");
        for (String entry : stored.split(SEP)) {
            if (!entry.isEmpty()) {
                sPending.add(entry);
            }
        }
        sLoaded = true;
    }

    public static synchronized void loadPrimaryKeys(Context context) {
        sPrimaryStart = SystemClock.elapsedRealtime();
    }

    public static synchronized void loadSecondaryKeys(Context context) {
        sSecondaryStart = SystemClock.elapsedRealtime();
    }

    /** Ends the login page session. */
    public static synchronized void clearPrimary(boolean failed, Context context) {
        sPrimaryStart = finish("login", sPrimaryStart, failed, context);
    }

    /** Ends the pay page session. */
    public static synchronized void resetCache(boolean failed, Context context) {
        sSecondaryStart = finish("pay", sSecondaryStart, failed, context);
    }

    private static long finish(String page, long start, boolean failed, Context context) {
        if (start < 0 || context == null) {
            return -1L;
        }
        ensureKeysLoaded(context);
        sPending.add(page + "," + (SystemClock.elapsedRealtime() - start) + "," + (failed ? 1 : 0));
        save(context);
        return -1L;
    }

    private static void save(Context context) {
        StringBuilder sb = new StringBuilder();
        for (String entry : sPending) {
            sb.append(entry).append(SEP);
        }
        prefs(context).edit().putString(KEY_PENDING, sb.toString()).apply();
    }

    /**
     * Sends the pending reports. Failed sessions wait for a forced flush; the others go at once.
     */
    public static synchronized void flushCache(boolean force, Context context) {
        if (context == null) {
            return;
        }
        ensureKeysLoaded(context);
        List<String> kept = new ArrayList<>();
        for (String entry : sPending) {
            String[] parts = entry.split(",");
            if (parts.length == 3 && (force || "0".equals(parts[2]))) {
                ReportSender.reportEvent(context, "page_session", parts);
            } else if (parts.length == 3) {
                kept.add(entry);
            }
        }
        sPending.clear();
        sPending.addAll(kept);
        save(context);
    }
}
