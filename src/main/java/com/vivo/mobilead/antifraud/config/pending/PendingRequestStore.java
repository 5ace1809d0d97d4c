package com.vivo.mobilead.antifraud.config.pending;

import android.content.Context;

import com.vivo.mobilead.antifraud.report.ContextHolder;

/** Keeps the body of a smid request that finally failed, under its request's tag, for a later send. */
public final class PendingRequestStore {
    static final String PREFS = "vivo_antifraud_pending";
    private static final PendingRequestStore INSTANCE = new PendingRequestStore();

    private PendingRequestStore() {
    }

    public static PendingRequestStore getInstance() {
        return INSTANCE;
    }

    public void saveResponse(String body, String tag) {
        Context context = ContextHolder.context;
        if (context == null || body == null) {
            return;
        }
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString(tag == null ? "" : tag, body).apply();
    }
}
