package com.uc.crashsdk.util;

import com.uc.crashsdk.CrashSessionManager;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Session bookkeeping of the crash SDK: the session key, the per-key upload blocks, the counts of
 * reported logs and the pending flush.
 */
public final class SessionHelper {
    private static final Object lock = new Object();
    private static final Map<String, Integer> reportCounts = new HashMap<>();
    private static final Map<String, Long> blockedUntil = new HashMap<>();
    private static String session;
    private static boolean pending;
    private static volatile long lastFlush;

    private SessionHelper() {
    }

    /** The first four bytes of the session key (zeros before a session is saved). */
    public static byte[] getSessionId() {
        byte[] id = new byte[4];
        synchronized (lock) {
            if (session != null) {
                byte[] raw = session.getBytes(StandardCharsets.UTF_8);
                System.arraycopy(raw, 0, id, 0, Math.min(4, raw.length));
            }
        }
        return id;
    }

    public static void saveSession(String state) {
        synchronized (lock) {
            session = state;
        }
    }

    public static void updateSession(String value) {
        saveSession(value);
    }

    public static void resetState() {
        synchronized (lock) {
            reportCounts.clear();
            blockedUntil.clear();
            pending = false;
        }
    }

    public static void recordReport(String section, int typeCode, int count) {
        synchronized (lock) {
            String key = section + ':' + typeCode;
            Integer old = reportCounts.get(key);
            reportCounts.put(key, (old == null ? 0 : old) + count);
        }
    }

    /** A key stays blocked for a minute after use unless the call is on demand. */
    public static boolean isBlocked(boolean onDemand, String key) {
        long now = System.currentTimeMillis();
        synchronized (lock) {
            Long until = blockedUntil.get(key);
            if (!onDemand && until != null && now < until) {
                return true;
            }
            blockedUntil.put(key, now + 60000L);
            return false;
        }
    }

    public static boolean hasPending() {
        synchronized (lock) {
            return pending;
        }
    }

    public static void schedulePending(boolean onDemand) {
        synchronized (lock) {
            pending = true;
        }
        HandlerDispatcher.post(0, new TaskRunnable(onDemand ? 302 : 301));
    }

    public static void markFlushed(boolean onDemand) {
        synchronized (lock) {
            pending = false;
            lastFlush = System.currentTimeMillis();
        }
    }

    public static void onResumeAfterIdle() {
        if (System.currentTimeMillis() - lastFlush > 60000L) {
            schedulePending(false);
        }
    }

    public static void dispatchSession(int code, Object[] args) {
        if (code == 301 || code == 302) {
            markFlushed(code == 302);
        } else if (code == 303) {
            resetState();
        }
    }

    public static boolean checkSession(int code, Object[] args) {
        switch (code) {
            case 351:
                return hasPending();
            case 352:
                return session != null;
            case 353:
                return args != null && args.length > 0 && isBlocked(false, String.valueOf(args[0]));
            default:
                return CrashSessionManager.isSelfProcess();
        }
    }
}
