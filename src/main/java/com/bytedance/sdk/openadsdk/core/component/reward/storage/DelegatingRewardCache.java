/*
 * Keeps reward ads in the shared RewardAdCache singleton and passes the constructor's cacheLocal
 * flag on every call, so one store serves either mode. cacheAd sets a default expiry on the
 * calling thread and then queues the save as a NamedTask. getCache loads an ad and records its
 * path under the singleton's lock, and evict removes by codeId.
 */
package com.bytedance.sdk.openadsdk.core.component.reward.storage;

import com.bytedance.sdk.component.thread.NamedTask;
import com.bytedance.sdk.openadsdk.core.component.reward.cache.RewardAdCache;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.model.fetch.config.AdFetchConfig;
import com.bytedance.sdk.openadsdk.util.ThreadUtils2;

public class DelegatingRewardCache implements RewardCache {
    private boolean cacheLocal;

    public DelegatingRewardCache(boolean cacheLocal) {
        this.cacheLocal = cacheLocal;
    }

    @Override
    public void cacheAd(final AdFetchConfig config, final AdModel adModel) {
        // Only a missing or non-positive expiry is replaced. The cache duration is added to the
        // millisecond clock and the sum is divided by 1000, giving seconds: a clock of 10,000,000
        // ms plus 600,000 yields 10,600.
        if (adModel.getExpireTime() <= 0) {
            adModel.setExpireTime((System.currentTimeMillis() + RewardAdCache.getInstance().getCacheDuration()) / 1000L);
        }
        // The model is captured as final, so the queued save sees the expiry written above.
        ThreadUtils2.registerCallback(new NamedTask(com.common.decrypt_string.decrypt(new int[]{45690, 42, 8, 31, 22, 21, 27, 30, 41, 14, 8, 27, 14, 31, 29, 3, 54, 21, 27, 30, 62, 31, 22, 31, 14, 31, 87, 21, 20, 52, 31, 14, 13, 21, 8, 17, 40, 31, 9, 10, 21, 20, 9, 31})) {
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
        // Locking the singleton keeps the load and the path write together for any other code that
        // locks the same instance.
        synchronized (RewardAdCache.getInstance()) {
            AdModel ad = RewardAdCache.getInstance().loadAd(cacheLocal, codeId);
            if (ad != null) {
                // Only a found ad has its path written back; a null result is returned unchanged.
                RewardAdCache.getInstance().saveAdField(cacheLocal, codeId, ad.getPath());
            }
            return ad;
        }
    }

    @Override
    public void putCache(String codeId, AdModel adModel, Object key) {

    }

    @Override
    public void updateCache(String codeId, AdModel adModel) {

    }

    @Override
    public boolean isBlocked(String codeId) {
        // Reports every codeId as blocked, whatever the store holds.
        return true;
    }
}
