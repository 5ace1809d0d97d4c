/*
 * Keeps an id string in a static field, mirrors it to SharedConfigStore through update, and falls
 * back in turn to a stored value, then to SdkManager's AdInfoItem id. hasFetched becomes true once
 * setCachedId supplies a value, and after that the AdInfoItem lookup is skipped. getCachedIdFresh
 * also reads a stored JSON wrapper holding a config string and a timestamp, returning it when it
 * is under a day old or when stale values are allowed. Results of the fallback lookups are passed
 * to Logger2.record with code 7.
 */
package com.bytedance.sdk.openadsdk.core.util;

import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.core.SdkManager;
import com.bytedance.sdk.openadsdk.core.cache2.SharedConfigStore;
import com.bytedance.sdk.openadsdk.model.feature.config.AdInfoItem;
import com.bytedance.sdk.openadsdk.tools.Logger2;
import com.common.decrypt_string;

import org.json.JSONObject;

public class ValueCache {
    /**
     * Set only by setCachedId, never cleared.
     */
    private static volatile boolean hasFetched = false;
    /**
     * Filled only by getCachedIdFresh from the stored JSON wrapper, then reused when stale values
     * are allowed.
     */
    private static volatile String cachedConfig = "";
    private static volatile String cachedId = "";

    /**
     * An empty id is ignored, so this can never clear the cache. update persists the new value
     * immediately.
     */
    public static void setCachedId(String id) {
        try {
            if (TextUtils.isEmpty(id)) {
                return;
            }

            hasFetched = true;
            cachedId = id;
            String tag = cachedId != null ? cachedId : decrypt_string.decrypt(new int[]{62368});
            Logger2.record(7, tag);
            update();
        } catch (Throwable ignored) {
        }
    }

    /**
     * Trace: with an empty memory value, it reads the store, passing one day (86,400,000 ms) as
     * the age argument. If the value is still empty and setCachedId was never called, it takes the
     * AdInfoItem id and persists it. The fallback string is returned only when cachedId is null.
     */
    public static String getCachedId() {
        boolean hasCache;

        hasCache = !TextUtils.isEmpty(cachedId);
        String fallback = decrypt_string.decrypt(new int[]{2290});

        if (!hasCache) {
            SharedConfigStore prefs = SharedConfigStore.getInstance();

            cachedId = prefs.getFreshString(decrypt_string.decrypt(new int[]{11252,149,132,132,171,152,155,147,171,155,149,157,144}), (long) 1000 * 60 * 60 * 24);
            String hasCahce = cachedId == null ? fallback : cachedId;
            Logger2.record(7, hasCahce);
        }
        if (TextUtils.isEmpty(cachedId) && !hasFetched) {
            AdInfoItem it = SdkManager.getInstance().getAdInfo();
            if (it != null && !TextUtils.isEmpty(it.getId())) {
                cachedId = it.getId();
                update();
            }
            String hasCached = cachedId == null ? fallback : cachedId;
            Logger2.record(7, hasCached);
        }
        return cachedId != null ? cachedId : fallback;
    }

    /**
     * The lookup order is the memory id, then the memory config when allowStale is set, then the
     * stored JSON, then the AdInfoItem id. A malformed wrapper throws inside the try and ends in
     * the final return.
     */
    public static String getCachedIdFresh(boolean allowStale) {
        String fallback = decrypt_string.decrypt(new int[]{48758});
        if (!TextUtils.isEmpty(cachedId)) {
            return cachedId;
        }

        if (allowStale && !TextUtils.isEmpty(cachedConfig)) {
            return cachedConfig;
        }

        try {
            SharedConfigStore prefs = SharedConfigStore.getInstance();
            String key = decrypt_string.decrypt(new int[]{40525,44,61,61,18,33,34,42,18,34,44,36,41});
            long savedTime = 0;

            String json = prefs.getStringPref(key, null);
            if (!TextUtils.isEmpty(json)) {
                JSONObject wrapper = new JSONObject(json);
                String cachedKey = decrypt_string.decrypt(new int[]{64406,224,247,250,227,243});
                cachedConfig = wrapper.getString(cachedKey);
                String timeKey = decrypt_string.decrypt(new int[]{40949,129,156,152,144});
                savedTime = wrapper.getLong(timeKey);
            }

            if (!TextUtils.isEmpty(cachedConfig)) {
                // A config saved 23 hours ago is returned; one saved 25 hours ago with allowStale
                // false falls through to AdInfoItem. When nothing is stored, savedTime stays 0, so
                // a config held only in memory counts as expired unless allowStale is set.
                if (allowStale || (System.currentTimeMillis() - savedTime < (long) 1000 * 60 * 60 * 24)) {
                    return cachedConfig;
                }
            }

            if (!hasFetched) {
                AdInfoItem it = SdkManager.getInstance().getAdInfo();
                if (it != null && !TextUtils.isEmpty(it.getId())) {
                    cachedId = it.getId();
                    update();
                }
                String hasCached = cachedId == null ? fallback : cachedId;
                Logger2.record(7, hasCached);
            }
        } catch (Exception ignored) {
        }

        return cachedId != null ? cachedId : fallback;
    }

    /**
     * Only a non-empty id is written, so an empty value never overwrites a stored one.
     */
    private static void update() {
        if (!TextUtils.isEmpty(cachedId)) {
            SharedConfigStore prefs = SharedConfigStore.getInstance();
            String key = decrypt_string.decrypt(new int[]{58879,158,143,143,160,147,144,152,160,144,158,150,155});
            prefs.putTimedString(key, cachedId);
        }
    }
}
