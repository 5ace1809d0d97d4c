package com.ss.android.downloadlib.database;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ss.android.downloadlib.addownload.DownloadGlobals;

/** Remembers which ad clicks (ad id and log extra) were recorded, so an open is recorded once. */
public class DownloadDbManager {
    private static final String PREFS = "sp_ad_click_record";
    private static final DownloadDbManager INSTANCE = new DownloadDbManager();

    public static DownloadDbManager getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        Context context = DownloadGlobals.getContext();
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static String key(long adId, String logExtra) {
        return adId + "|" + (logExtra == null ? "" : logExtra);
    }

    /** The records can be kept (there is a context to keep them in). */
    public boolean isCacheEnabled() {
        return prefs() != null;
    }

    /** Without a store every open is recorded. */
    public boolean isLimitedMode() {
        return !isCacheEnabled();
    }

    public void saveRecord(long adId, String logExtra) {
        SharedPreferences prefs = prefs();
        if (prefs != null && adId > 0) {
            prefs.edit().putLong(key(adId, logExtra), System.currentTimeMillis()).apply();
        }
    }

    public boolean hasRecord(long adId, String logExtra) {
        SharedPreferences prefs = prefs();
        return prefs != null && !TextUtils.isEmpty(key(adId, logExtra)) && prefs.contains(key(adId, logExtra));
    }
}
