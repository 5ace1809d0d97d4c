package com.bytedance.sdk.openadsdk.core.component.reward.load.storage;

import com.bytedance.sdk.openadsdk.core.component.reward.cache.RewardAdCache;
import com.bytedance.sdk.openadsdk.core.component.reward.storage.DelegatingRewardCache;
import com.bytedance.sdk.openadsdk.core.component.reward.storage.DelegatingRewardCacheAlt;
import com.bytedance.sdk.openadsdk.core.component.reward.storage.ReferenceRewardCache;
import com.bytedance.sdk.openadsdk.core.component.reward.storage.ReferenceRewardCacheAlt;
import com.bytedance.sdk.openadsdk.core.component.reward.storage.RewardCache;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.model.fetch.config.AdFetchConfig;

/**
 * Where the reward and full-screen loaders keep a loaded ad by code id. A load that asks for the
 * cache tracks the shown ad object (reference-tracking store, strategy 1); one that does not only
 * passes through (delegating store, strategy 0). Full-screen ads use one pair of stores, reward
 * ads the other. The base loader reads kept ads back through it (getCachedAd, hasCache).
 */
public final class AdCacheStorage {

    public static final int STRATEGY_DELEGATING = 0;
    public static final int STRATEGY_REFERENCE = 1;

    private static final AdCacheStorage[] INSTANCES = new AdCacheStorage[4];
    private static final int[] LAST_STRATEGY = new int[2];

    private final RewardCache cache;
    private final int strategy;
    private final boolean fullscreen;

    private AdCacheStorage(RewardCache cache, int strategy, boolean fullscreen) {
        this.cache = cache;
        this.strategy = strategy;
        this.fullscreen = fullscreen;
    }

    public static synchronized AdCacheStorage getInstance(boolean fullscreen, boolean needCache) {
        int index = (fullscreen ? 2 : 0) + (needCache ? 1 : 0);
        if (INSTANCES[index] == null) {
            RewardCache cache;
            if (fullscreen) {
                cache = needCache ? new ReferenceRewardCache(true) : new DelegatingRewardCache(true);
            } else {
                cache = needCache ? new ReferenceRewardCacheAlt(false) : new DelegatingRewardCacheAlt(false);
            }
            INSTANCES[index] = new AdCacheStorage(cache, needCache ? STRATEGY_REFERENCE : STRATEGY_DELEGATING, fullscreen);
        }
        LAST_STRATEGY[fullscreen ? 1 : 0] = INSTANCES[index].strategy;
        return INSTANCES[index];
    }

    /** The strategy of the store last handed out for full-screen (true) or reward (false) ads. */
    public static synchronized int getStrategy(boolean fullscreen) {
        return LAST_STRATEGY[fullscreen ? 1 : 0];
    }

    /** The same strategy, as the load reports name it. */
    public static int getCacheInfo(boolean fullscreen) {
        return getStrategy(fullscreen);
    }

    public RewardCache getCache() {
        return cache;
    }

    /** Keeps the loaded ad for the code id; ad is the object shown to the host. */
    public void saveAd(String codeId, AdModel adModel, Object ad) {
        cache.putCache(codeId, adModel, ad);
    }

    /** Drops the ad that a cancelled load left for the request's code id. */
    public void removeAd(AdFetchConfig config, AdModel adModel) {
        if (config != null) {
            cache.evict(config.getCodeId());
        }
    }

    /** Keeps an ad that a load fetched for the request. */
    public void saveAd(AdFetchConfig config, AdModel adModel) {
        if (config != null && adModel != null) {
            cache.cacheAd(config, adModel);
        }
    }

    /** True when a usable ad is kept for the slot. */
    public boolean hasCache(String slotId) {
        return RewardAdCache.getInstance().hasAd(fullscreen, slotId);
    }

    /** The ad kept for the slot (marked in use by the reference-tracking store), or null. */
    public AdModel getCachedAd(String slotId) {
        return cache.getCache(slotId);
    }

    /** Reads the slot's kept ad from the disk store without marking it in use. */
    public AdModel loadFromDisk(String slotId) {
        return RewardAdCache.getInstance().loadAd(fullscreen, slotId);
    }
}
