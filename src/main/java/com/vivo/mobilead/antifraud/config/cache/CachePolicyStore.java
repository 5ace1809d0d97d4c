package com.vivo.mobilead.antifraud.config.cache;

import android.content.Context;

import com.vivo.mobilead.antifraud.report.ContextHolder;

/** Keeps the smid cache policy the server sent (how long an id is kept, and when it expires). */
public final class CachePolicyStore {
    static final String PREFS = "vivo_antifraud_cache_policy";
    private static final CachePolicyStore INSTANCE = new CachePolicyStore();

    private CachePolicyStore() {
    }

    public static CachePolicyStore getInstance() {
        return INSTANCE;
    }

    /** Nothing is kept without a context. */
    public void saveConfig(int cacheDuration, int cacheExpiry) {
        Context context = ContextHolder.context;
        if (context == null) {
            return;
        }
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putInt("duration", cacheDuration).putInt("expiry", cacheExpiry).apply();
    }
}
