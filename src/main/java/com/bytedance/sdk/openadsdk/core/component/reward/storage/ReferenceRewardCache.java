/*
 * Stores reward ads in RewardAdCache and uses phantom references to learn when a caller's key
 * object has been garbage-collected. putCache ties a PhantomReference on the key to an Entry
 * holding the codeId and ad path. getCache flags a loaded ad's path true, and evict drains
 * refQueue, flags each collected key's path false, then evicts and deletes the codeId. cacheAd and
 * fetchAd skip bid-token ads, set a default expiry and queue the save on a NamedTask. refEntries
 * is written from task code and read by callers, so every access locks the map.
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

public class ReferenceRewardCache implements RewardCache {
    /**
     * Keyed by the PhantomReference itself, which uses identity equality, so the reference polled
     * from refQueue finds its own Entry. Holding it here also keeps the reference reachable; if it
     * were collected, it would never be enqueued.
     */
    HashMap<Object, Entry> refEntries = new HashMap<>();
    ReferenceQueue<Object> refQueue = new ReferenceQueue<>();
    private boolean cacheLocal;

    public ReferenceRewardCache(boolean cacheLocal) {
        this.cacheLocal = cacheLocal;
    }

    @Override
    public boolean isBlocked(String codeId) {
        // A codeId counts as blocked exactly when no ad is stored for it in this mode.
        return !RewardAdCache.getInstance().hasAd(cacheLocal, codeId);
    }

    @Override
    public void cacheAd(final AdFetchConfig config, final AdModel adModel) {
        // An ad with a non-empty bid token is neither stamped nor saved.
        if (!TextUtils.isEmpty(config.getBidToken())) {
            return;
        }
        // A non-positive expiry becomes the millisecond clock plus the cache duration, divided by
        // 1000 into seconds: 10,000,000 ms plus 600,000 gives 10,600.
        if (adModel.getExpireTime() <= 0) {
            adModel.setExpireTime((System.currentTimeMillis() + RewardAdCache.getInstance().getCacheDuration()) / 1000L);
        }
        ThreadUtils2.registerCallback(new NamedTask(com.common.decrypt_string.decrypt(new int[]{30822, 54, 20, 3, 10, 9, 7, 2, 53, 18, 20, 7, 18, 3, 1, 31, 52, 3, 5, 9, 16, 3, 20, 31, 75, 9, 8, 40, 3, 18, 17, 9, 20, 13, 52, 3, 21, 22, 9, 8, 21, 3})) {
            @Override
            public void run() {
                RewardAdCache.getInstance().saveAd(cacheLocal, config, adModel, true);
            }
        });
    }

    @Override
    public void fetchAd(final AdFetchConfig config, final AdModel adModel) {
        // Same rule as cacheAd: bid-token ads are not stored.
        if (!TextUtils.isEmpty(config.getBidToken())) {
            return;
        }
        if (adModel.getExpireTime() <= 0) {
            adModel.setExpireTime((System.currentTimeMillis() + RewardAdCache.getInstance().getCacheDuration()) / 1000L);
        }
        ThreadUtils2.registerCallback(new NamedTask(com.common.decrypt_string.decrypt(new int[]{42779, 75, 105, 126, 119, 116, 122, 127, 72, 111, 105, 122, 111, 126, 124, 98, 73, 126, 120, 116, 109, 126, 105, 98, 54, 116, 117, 85, 126, 111, 108, 116, 105, 112, 73, 126, 104, 107, 116, 117, 104, 126})) {
            @Override
            public void run() {
                RewardAdCache.getInstance().saveAd(cacheLocal, config, adModel, true);
            }
        });
    }

    @Override
    public void evict(String codeId) {
        // Entries whose keys have been collected are marked as no longer referenced
        Reference<?> ref;
        // poll does not block, so the loop handles every key collected since the last drain and
        // stops once the queue is empty.
        while ((ref = refQueue.poll()) != null) {
            Entry entry;
            synchronized (refEntries) {
                entry = refEntries.remove(ref);
            }
            // A null entry is skipped, so no flag is written for it.
            if (entry != null) {
                RewardAdCache.getInstance().saveAdFieldWithFlag(cacheLocal, entry.key, entry.path, false);
            }
        }
        // The drain runs first, so stale flags are cleared even when codeId itself has nothing
        // stored.
        RewardAdCache.getInstance().evictAd(cacheLocal, codeId);
        RewardAdCache.getInstance().deleteEntry(cacheLocal, codeId);
    }

    @Override
    public AdModel getCache(String codeId) {
        // Locking the singleton keeps the load and the true flag together for any code that locks
        // the same instance.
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
        ThreadUtils2.registerCallback(new NamedTask(com.common.decrypt_string.decrypt(new int[]{40753, 97, 67, 84, 93, 94, 80, 85, 98, 69, 67, 80, 69, 84, 86, 72, 99, 84, 82, 94, 71, 84, 67, 72, 28, 94, 95, 125, 94, 80, 85})) {
            @Override
            public void run() {
                // A cache time of 0 registers no reference, so evict never flags that path false.
                if (_adModel.getCacheTime() != 0) {
                    PhantomReference<Object> phantomRef;
                    // Once _key is only phantom reachable, the collector enqueues phantomRef on
                    // refQueue, where evict picks it up.
                    phantomRef = new PhantomReference<>(_key, refQueue);
                    String per = _codeId + com.common.decrypt_string.decrypt(new int[]{23045, 107785, 112, 112, 108, 97, 107807}) + _adModel.getPath() + com.common.decrypt_string.decrypt(new int[]{9319, 71, 16, 6, 19, 4, 15, 14, 9, 0});
                    LogUtils.log(com.common.decrypt_string.decrypt(new int[]{32555, 102, 78, 95, 74, 104, 74, 72, 67, 78, 126, 95, 66, 71, 88}), per);
                    // The lock pairs with evict's remove, since this put runs inside the task.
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
        ThreadUtils2.registerCallback(new NamedTask(com.common.decrypt_string.decrypt(new int[]{57611, 91, 121, 110, 103, 100, 106, 111, 88, 127, 121, 106, 127, 110, 108, 114, 89, 110, 104, 100, 125, 110, 121, 114, 38, 100, 101, 88, 99, 100, 124})) {
            @Override
            public void run() {
                RewardAdCache.getInstance().saveAdField(cacheLocal, _codeId, _adModel.getPath());
            }
        });
    }

    private static class Entry {
        /**
         * Holds the codeId that the flag write in evict targets.
         */
        String key;
        String path;

        public Entry(String key, String path) {
            this.key = key;
            this.path = path;
        }
    }
}
