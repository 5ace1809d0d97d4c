package com.vivo.unionsdk.utils;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

/**
 * Drops a repeat of the same call (login, pay, exit) made within a short interval, as from a
 * double tap.
 */
public class DoubleCallInterceptor {
    static final long INTERVAL_MS = 500L;
    private static final Map<String, Long> sLastCalls = new HashMap<>();

    public static synchronized boolean intercept(String signature) {
        long now = SystemClock.elapsedRealtime();
        Long last = sLastCalls.get(signature);
        sLastCalls.put(signature, now);
        return last != null && now - last < INTERVAL_MS;
    }
}
