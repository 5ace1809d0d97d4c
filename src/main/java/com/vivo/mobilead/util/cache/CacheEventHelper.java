package com.vivo.mobilead.util.cache;

import android.app.Activity;
import android.text.TextUtils;

import com.vivo.ad.model.AdInfo;

/**
 * Ties an ad's views to the ad events posted for it (CacheManager2, keyed by the ad's package id).
 */
public final class CacheEventHelper {
    /** The last event of an ad's event sequence (see CacheManager2's replay of 1, 2, 3). */
    static final int LAST_EVENT = 3;

    private CacheEventHelper() {
    }

    public static void register(AdInfo adInfo, CacheListener listener) {
        String key = adInfo == null ? null : adInfo.getPackageId();
        if (TextUtils.isEmpty(key) || listener == null) {
            return;
        }
        CacheManager2 manager = CacheManager2.getInstance();
        if (!manager.hasListener(key, listener)) {
            manager.addListener(key, listener);
        }
        manager.ensureRegistered(key);
    }

    public static void unregister(AdInfo adInfo) {
        String key = adInfo == null ? null : adInfo.getPackageId();
        if (!TextUtils.isEmpty(key)) {
            CacheManager2.getInstance().removeListeners(key);
        }
    }

    /** An event for the ad shown in activity: once its sequence ends, the ad's listeners go. */
    public static void handle(CacheEvent event, AdInfo adInfo, Activity activity) {
        if (event != null && event.getCode() >= LAST_EVENT) {
            unregister(adInfo);
        }
    }
}
