/*
 * Stores reward ads in RewardAdCache and uses phantom references to learn when a caller's key
 * object has been garbage-collected. putCache links a PhantomReference on the key to an Entry
 * holding the codeId and ad path. getCache flags a loaded path true, and evict drains refQueue,
 * flags each collected key's path false, then evicts and deletes the codeId. cacheAd skips
 * bid-token ads, sets a default expiry and queues the save on a NamedTask. refEntries is shared
 * between task code and callers, so each access locks the map.
 */
package com.bytedance.sdk.openadsdk.core.component.reward.storage;

import android.text.TextUtils;

import com.bytedance.sdk.component.thread.NamedTask;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.core.component.reward.cache.RewardAdCache;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.model.fetch.config.AdFetchConfig;
import com.bytedance.sdk.openadsdk.util.ThreadUtils2;

import java.lang.ref.PhantomReference;
import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.util.HashMap;

public class ReferenceRewardCacheAlt implements RewardCache {
    /**
     * The PhantomReference is the key; reference equality is identity, so a polled reference finds
     * its own Entry. Keeping it in the map also keeps it reachable, which it must be to be
     * enqueued.
     */
    HashMap<Object, Entry> refEntries = new HashMap<>();
    ReferenceQueue<Object> refQueue = new ReferenceQueue<>();
    private boolean cacheLocal;

    public ReferenceRewardCacheAlt(boolean cacheLocal) {
        this.cacheLocal = cacheLocal;
    }

    @Override
    public boolean isBlocked(String codeId) {
        // Blocked means no ad is stored for codeId in this mode.
        return !RewardAdCache.getInstance().hasAd(cacheLocal, codeId);
    }

    @Override
    public void cacheAd(final AdFetchConfig config, final AdModel adModel) {
        // An ad with a non-empty bid token is not stamped or saved.
        if (!TextUtils.isEmpty(config.getBidToken())) {
            return;
        }
        // A non-positive expiry becomes the millisecond clock plus the cache duration, divided by
        // 1000 into seconds: 10,000,000 ms plus 600,000 gives 10,600.
        if (adModel.getExpireTime() <= 0) {
            adModel.setExpireTime((System.currentTimeMillis() + RewardAdCache.getInstance().getCacheDuration()) / 1000L);
        }
        ThreadUtils2.registerCallback(new NamedTask(com.common.decrypt_string.decrypt(new int[]{60792, 40, 10, 29, 20, 23, 25, 28, 43, 12, 10, 25, 12, 29, 31, 1, 42, 29, 27, 23, 14, 29, 10, 1, 85, 23, 22, 54, 29, 12, 15, 23, 10, 19, 42, 29, 11, 8, 23, 22, 11, 29})) {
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
        // Entries whose keys have been collected are marked as no longer referenced
        Reference<?> ref;
        // poll returns null at once when nothing is queued, so this processes every key collected
        // so far and then stops.
        while ((ref = refQueue.poll()) != null) {
            Entry entry;
            synchronized (refEntries) {
                entry = refEntries.remove(ref);
            }
            if (entry != null) {
                RewardAdCache.getInstance().saveAdFieldWithFlag(cacheLocal, entry.key, entry.path, false);
            }
        }
        // The drain happens before this codeId is evicted and its entry deleted.
        RewardAdCache.getInstance().evictAd(cacheLocal, codeId);
        RewardAdCache.getInstance().deleteEntry(cacheLocal, codeId);
    }

    @Override
    public AdModel getCache(String codeId) {
        // Holding the singleton's lock keeps the load and the true flag together for other code
        // that locks it.
        synchronized (RewardAdCache.getInstance()) {
            AdModel ad = RewardAdCache.getInstance().loadAd(cacheLocal, codeId);
            if (ad != null) {
                RewardAdCache.getInstance().saveAdFieldWithFlag(cacheLocal, codeId, ad.getPath(), true);
            }
            return ad;
        }
    }

    @Override
    public void putCache(String codeId, AdModel adModel, Object key) {
        final String _codeId = codeId;
        final AdModel _adModel = adModel;
        final Object _key = key;
        ThreadUtils2.registerCallback(new NamedTask(com.common.decrypt_string.decrypt(new int[]{31396, 244, 214, 193, 200, 203, 197, 192, 247, 208, 214, 197, 208, 193, 195, 221, 246, 193, 199, 203, 210, 193, 214, 221, 137, 203, 202, 232, 203, 197, 192})) {
            @Override
            public void run() {
                // With a cache time of 0, no reference is registered and the path is never flagged
                // false.
                if (_adModel.getCacheTime() != 0) {
                    PhantomReference<Object> phantomRef;
                    // When _key becomes phantom reachable, the collector enqueues this reference
                    // on refQueue for evict to drain.
                    phantomRef = new PhantomReference<Object>(_key, refQueue);
                    String per = _codeId + com.common.decrypt_string.decrypt(new int[]{48937, 81957, 92, 92, 64, 77, 81971}) + _adModel.getPath() + com.common.decrypt_string.decrypt(new int[]{17762, 66, 21, 3, 22, 1, 10, 11, 12, 5});
                    LogUtils.log(com.common.decrypt_string.decrypt(new int[]{9634, 239, 199, 214, 195, 225, 195, 193, 202, 199, 247, 214, 203, 206, 209}), per);
                    // The lock pairs with evict's remove, since this put runs on the task.
                    synchronized (refEntries) {
                        refEntries.put(phantomRef, new Entry(_codeId, _adModel.getPath()));
                    }
                }
            }
        });
    }

    @Override
    public void updateCache(String codeId, AdModel adModel) {
        final String _codeId = codeId;
        final AdModel _adModel = adModel;
        ThreadUtils2.registerCallback(new NamedTask(com.common.decrypt_string.decrypt(new int[]{59800, 200, 234, 253, 244, 247, 249, 252, 203, 236, 234, 249, 236, 253, 255, 225, 202, 253, 251, 247, 238, 253, 234, 225, 181, 247, 246, 203, 240, 247, 239})) {
            @Override
            public void run() {
                // The path is read when the task runs, not at call time.
                RewardAdCache.getInstance().saveAdField(cacheLocal, _codeId, _adModel.getPath());
            }
        });
    }

    private static class Entry {
        /**
         * Holds the codeId that evict flags once the key is collected.
         */
        String key;
        String path;

        public Entry(String key, String path) {
            this.key = key;
            this.path = path;
        }
    }
}
