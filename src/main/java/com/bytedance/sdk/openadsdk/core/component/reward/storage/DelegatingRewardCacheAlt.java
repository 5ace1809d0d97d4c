/*
 * Keeps reward ads in the shared RewardAdCache singleton, passing the constructor's cacheLocal
 * flag on every call so one store serves either mode. cacheAd stamps a default expiry and then
 * queues the save on a NamedTask. getCache is a plain read with no lock. updateCache queues a
 * rewrite of the ad's path for a codeId, and evict removes by codeId.
 */
package com.bytedance.sdk.openadsdk.core.component.reward.storage;

import com.bytedance.sdk.component.thread.NamedTask;
import com.bytedance.sdk.openadsdk.core.component.reward.cache.RewardAdCache;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.model.fetch.config.AdFetchConfig;
import com.bytedance.sdk.openadsdk.util.ThreadUtils2;

public class DelegatingRewardCacheAlt implements RewardCache {
    private boolean cacheLocal;

    public DelegatingRewardCacheAlt(boolean cacheLocal) {
        this.cacheLocal = cacheLocal;
    }

    @Override
    public void cacheAd(final AdFetchConfig config, final AdModel adModel) {
        // A non-positive expiry is replaced with the millisecond clock plus the cache duration,
        // divided by 1000 to give seconds: 10,000,000 ms plus 600,000 gives 10,600.
        if (adModel.getExpireTime() <= 0) {
            adModel.setExpireTime((System.currentTimeMillis() + RewardAdCache.getInstance().getCacheDuration()) / 1000L);
        }
        // The expiry is set before the task is created, so the saved model already carries it when
        // run() executes.
        ThreadUtils2.registerCallback(new NamedTask(com.common.decrypt_string.decrypt(new int[]{61079, 199, 229, 242, 251, 248, 246, 243, 196, 227, 229, 246, 227, 242, 240, 238, 196, 255, 248, 224, 211, 242, 251, 242, 227, 242, 186, 248, 249, 217, 242, 227, 224, 248, 229, 252, 197, 242, 228, 231, 248, 249, 228, 242})) {
            @Override
            public void run() {
                RewardAdCache.getInstance().saveAd(cacheLocal, config, adModel, true);
            }
        });
    }

    @Override
    public void fetchAd(AdFetchConfig config, AdModel adModel) {

    }

    @Override
    public void evict(String codeId) {
        RewardAdCache.getInstance().evictAd(cacheLocal, codeId);
    }

    @Override
    public AdModel getCache(String codeId) {
        // No lock is taken and nothing is written back, so a null result simply passes through.
        return RewardAdCache.getInstance().loadAd(cacheLocal, codeId);
    }

    @Override
    public void putCache(String codeId, AdModel adModel, Object key) {

    }

    @Override
    public void updateCache(String codeId, AdModel adModel) {
        // The parameters are copied into finals so the anonymous task can capture them.
        final String _codeId = codeId;
        final AdModel _adModel = adModel;
        ThreadUtils2.registerCallback(new NamedTask(com.common.decrypt_string.decrypt(new int[]{37416, 120, 90, 77, 68, 71, 73, 76, 123, 92, 90, 73, 92, 77, 79, 81, 123, 64, 71, 95, 108, 77, 68, 77, 92, 77, 5, 71, 70, 123, 64, 71, 95})) {
            @Override
            public void run() {
                // getPath is read when the task runs, not when updateCache is called, so a path
                // changed in between is the one saved.
                RewardAdCache.getInstance().saveAdField(cacheLocal, _codeId, _adModel.getPath());
            }
        });
    }

    @Override
    public boolean isBlocked(String codeId) {
        // Every codeId is reported as blocked, whatever the store holds.
        return true;
    }
}
