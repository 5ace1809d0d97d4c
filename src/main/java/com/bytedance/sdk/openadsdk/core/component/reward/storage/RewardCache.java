package com.bytedance.sdk.openadsdk.core.component.reward.storage;

import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.model.fetch.config.AdFetchConfig;

/**
 * A store of loaded reward / full-screen ads by code id (slot id): the ways it saves, hands out,
 * tracks and evicts them differ per implementation.
 */
public interface RewardCache {

    /** True when no usable ad is held for the code id. */
    boolean isBlocked(String codeId);

    /** Saves a freshly loaded ad. */
    void cacheAd(AdFetchConfig config, AdModel adModel);

    /** Saves an ad that a preload fetched. */
    void fetchAd(AdFetchConfig config, AdModel adModel);

    /** Drops the ad held for the code id. */
    void evict(String codeId);

    /** The ad held for the code id, or null. */
    AdModel getCache(String codeId);

    /** Records that key (the shown ad object) uses the ad held for the code id. */
    void putCache(String codeId, AdModel adModel, Object key);

    /** Writes back the ad's changed fields. */
    void updateCache(String codeId, AdModel adModel);
}
