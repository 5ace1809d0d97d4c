package com.bytedance.sdk.openadsdk.core.component.splash;

import com.bytedance.sdk.openadsdk.core.MainHandler;
import com.bytedance.sdk.openadsdk.core.component.splash.model.SplashResult;
import com.bytedance.sdk.openadsdk.model.fetch.config.AdFetchConfig;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The splash ads kept for later starts, by slot (code) id: a network load stores what it got, a
 * cache load takes it back while it has not expired, and a shown ad is cleared (SplashCleaner).
 * A slot can be limited, which stops cache loads for it.
 */
public class SplashMaterialManager {

    /** Answer of a cache load. */
    public interface CacheCallback {
        void onLoaded(SplashResult result);

        void onFailed();
    }

    private static final SplashMaterialManager INSTANCE = new SplashMaterialManager();

    private final Map<String, SplashResult> cache = new HashMap<>();
    private final Set<String> limited = new HashSet<>();

    public static SplashMaterialManager getInstance() {
        return INSTANCE;
    }

    public synchronized void put(String slotId, SplashResult result) {
        if (slotId != null && result != null) {
            cache.put(slotId, result);
        }
    }

    public synchronized void remove(String slotId) {
        cache.remove(slotId);
    }

    /** True when an unexpired ad is kept for the slot. */
    public synchronized boolean isAvailable(String slotId) {
        SplashResult result = slotId == null ? null : cache.get(slotId);
        if (result != null && result.isExpired()) {
            cache.remove(slotId);
            result = null;
        }
        return result != null;
    }

    public synchronized void setLimited(String slotId, boolean limit) {
        if (limit) {
            limited.add(slotId);
        } else {
            limited.remove(slotId);
        }
    }

    /** True when the slot may not use its kept ad now. */
    public synchronized boolean isLimited(AdFetchConfig config, boolean forCache) {
        return forCache && config != null && limited.contains(config.getCodeId());
    }

    /** Hands the kept ad of the slot to the callback on the main thread, or onFailed without one. */
    public void loadCache(final String slotId, final CacheCallback callback) {
        if (callback == null) {
            return;
        }
        final SplashResult result;
        synchronized (this) {
            result = isAvailable(slotId) ? cache.get(slotId) : null;
        }
        MainHandler.getHandler().post(new Runnable() {
            @Override
            public void run() {
                if (result == null) {
                    callback.onFailed();
                } else {
                    callback.onLoaded(result);
                }
            }
        });
    }

    /** Drops every kept splash ad and limit (the SDK's crash clean-up). */
    public synchronized void clear() {
        cache.clear();
        limited.clear();
    }
}
