/*
 * Keeps cached reward ad models in one of two AdCacheStore instances, picked by a boolean flag,
 * and keeps per-slot fetch configs in a RewardMaterialStore. saveAd encodes an ad's raw JSON into
 * a store entry. loadAd decodes that entry back into an AdModel and filters it. getCachedAdJson
 * builds on loadAd and adds a rate limit, expiry removal and a JSON summary. The store calls in
 * saveAd, loadAd, evictAd, deleteEntry, hasAd and the extra-field writers run under this
 * instance's monitor. clearCache empties both stores and deletes matching entries under a cache
 * directory.
 */
package com.bytedance.sdk.openadsdk.core.component.reward.cache;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.bytedance.sdk.component.utils.FileUtils;
import com.bytedance.sdk.openadsdk.core.AdModelFactory;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.config2.AdSettingsManager;
import com.bytedance.sdk.openadsdk.core.config2.VideoInfoWrapper;
import com.bytedance.sdk.openadsdk.core.eventstore.AdCacheStore;
import com.bytedance.sdk.openadsdk.core.util.AdRuntimeUtils;
import com.bytedance.sdk.openadsdk.core.util.AdTypeHelper;
import com.bytedance.sdk.openadsdk.core.video.metrics.LiveMetricsReporter;
import com.bytedance.sdk.openadsdk.model.fetch.config.AdFetchConfig;
import com.common.decrypt_string;

import java.io.File;
import java.io.FileFilter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 激励视频广告缓存管理器：按标志在两个缓存实例间选择，并保存素材请求配置。
 */
public class RewardAdCache {
    /**
     * Volatile so that the double-checked lock in getInstance publishes a fully constructed cache
     * to other threads.
     */
    private static volatile RewardAdCache instance;

    // 上次成功返回缓存数据的时间
    private long lastFetchTime;

    // 应用 Context
    private final Context appContext;
    // 物料配置存储（素材请求配置）
    private final RewardMaterialStore materialStore;

    // 标志为 true 时使用的缓存实例（primary 配置）
    private final AdCacheStore rewardCache;
    // 标志为 false 时使用的缓存实例（secondary 配置）
    private final AdCacheStore secondaryCache;

    /**
     * 获取单例实例
     */
    public static RewardAdCache getInstance() {
        if (instance == null) {
            synchronized (RewardAdCache.class) {
                if (instance == null) {
                    // The second null check inside the lock stops two racing threads from each
                    // building a cache. The SDK's global context is passed in, and the constructor
                    // falls back to it again if it is null.
                    instance = new RewardAdCache(AdSdkContext.getContext());
                }
            }
        }
        return instance;
    }

    /**
     * 构造函数：按 primary 和 secondary 配置各创建一个缓存实例
     */
    private RewardAdCache(Context context) {
        // 获取应用 Context
        this.appContext = (context == null) ? AdSdkContext.getContext() : context.getApplicationContext();
        this.materialStore = new RewardMaterialStore();

        // Each store takes its settings from a config entry: the fourth value selects the storage
        // class, the first the storage format and the second the version.
        AdSettingsManager.ConfigEntry profile = AdSettingsManager.getPrimarySettings();
        AdCacheStore.Config.StorageClass rewardStorageClass = AdCacheStore.Config.StorageClass.from(profile.getFourthValue());
        AdCacheStore.Config.StorageFormat rewardStorageFmt = AdCacheStore.Config.StorageFormat.from(profile.getFirstValue());
        // A version that is not positive falls back to 1, so a second value of 0 or -3 gives
        // version 1, while 4 stays 4.
        int rewardStorageVer = (profile.getSecondValue() > 0) ? profile.getSecondValue() : 1;

        this.rewardCache = new AdCacheStore(
            new AdCacheStore.Config.Builder()
                // 缓存实例名称
                .setName(decrypt_string.decrypt(new int[] { 28847, 253, 202, 216, 206, 221, 203 }))
                .setEnabled(true)
                .setStorageClass(rewardStorageClass)
                .setStorageFormat(rewardStorageFmt)
                .setVersion(rewardStorageVer)
                .build()
        );

        // The secondary store is built the same way from the secondary settings, under a different
        // name.
        AdSettingsManager.ConfigEntry secondaryProfile = AdSettingsManager.getSecondarySettings();
        AdCacheStore.Config.StorageClass secondaryStorageClass = AdCacheStore.Config.StorageClass.from(secondaryProfile.getFourthValue());
        AdCacheStore.Config.StorageFormat secondaryStorageFmt = AdCacheStore.Config.StorageFormat.from(secondaryProfile.getFirstValue());
        int secondaryStorageVer = (secondaryProfile.getSecondValue() > 0) ? secondaryProfile.getSecondValue() : 1;

        this.secondaryCache = new AdCacheStore(
            new AdCacheStore.Config.Builder()
                // 缓存实例名称
                .setName(decrypt_string.decrypt(new int[] { 7748, 2, 49, 40, 40 }))
                .setEnabled(true)
                .setStorageClass(secondaryStorageClass)
                .setStorageFormat(secondaryStorageFmt)
                .setVersion(secondaryStorageVer)
                .build()
        );
    }

    /**
     * 按标志选择缓存实例
     */
    private AdCacheStore selectCache(boolean useRewardCache) {
        // True selects the store built from the primary settings and false the secondary one;
        // every per-slot method below routes through here.
        return useRewardCache ? rewardCache : secondaryCache;
    }

    // ==================== 对外 API（委托到所选缓存实例）====================

    /**
     * 保存广告到所选缓存。
     */
    public synchronized void saveAd(boolean useRewardCache, AdFetchConfig req, AdModel model, boolean requiresReadThrough) {
        // A null model is ignored. Any exception while building or storing the entry is swallowed,
        // so callers get no signal that the save failed.
        if (model == null) return;
        try {
            String slotId    = req.getSlotId();
            String payload   = com.bytedance.sdk.component.utils.EncodeUtils.encode(model.getRawJson().toString());
            // The first term counts whole 3-hour periods since the epoch (millis/1000/60/60/3).
            // For example, 10,800,000 ms gives 1 and 21,599,999 ms still gives 1. The model's
            // count field is then added on top.
            long   countVal  = System.currentTimeMillis() / 1000L / 60L / 60L / 3L + AdRuntimeUtils.getCountField(model);
            // Cache seconds become milliseconds, so 600 s gives a range of 600000 ms.
            long   timeRange = model.getCacheSeconds() * 1000L;
            AdCacheStore.Entry entry = new AdCacheStore.Entry(payload, model.getCacheGroup(), timeRange, model.getCachePriority());
            // The third argument passed to the store is the inverse of requiresReadThrough, and
            // the entry also carries the model's cache group and priority.
            selectCache(useRewardCache).put(slotId, entry, !requiresReadThrough, countVal);
        } catch (Throwable ignore) {}
    }

    /** 从所选缓存中移除指定 slotId 的条目。 */
    public void removeAd(boolean useRewardCache, String slotId) {
        selectCache(useRewardCache).remove(slotId);
    }

    /**
     * 从所选缓存中逐出指定 slotId 的广告数据。
     */
    public synchronized void evictAd(boolean useRewardCache, String slotId) {
        selectCache(useRewardCache).evict(slotId);
    }

    /**
     * 从所选缓存中删除指定广告条目。
     */
    public synchronized void deleteEntry(boolean useRewardCache, String slotId) {
        selectCache(useRewardCache).delete(slotId);
    }

    /** 将额外字段写入所选缓存的条目。 */
    public synchronized void saveAdField(boolean useRewardCache, String slotId, String payload) {
        // Null or empty slot ids and payloads are dropped without touching the store;
        // saveAdFieldWithFlag applies the same guard.
        if (TextUtils.isEmpty(slotId) || TextUtils.isEmpty(payload)) return;
        selectCache(useRewardCache).putExtra(slotId, payload);
    }

    /**
     * 判断指定 slotId 在所选缓存中是否存在条目。
     */
    public synchronized boolean hasAd(boolean useRewardCache, String slotId) {
        return selectCache(useRewardCache).contains(slotId);
    }

    /**
     * Same as saveAdField, but it forwards allowEvictOld to the store's three-argument putExtra.
     */
    public synchronized void saveAdFieldWithFlag(boolean useRewardCache, String slotId, String payload, boolean allowEvictOld) {
        if (TextUtils.isEmpty(slotId) || TextUtils.isEmpty(payload)) return;
        selectCache(useRewardCache).putExtra(slotId, payload, allowEvictOld);
    }

    /**
     * 获取缓存有效时长。
     */
    public long getCacheDuration() {
        // A fixed 10,500,000 ms (10,500 seconds, or 2 hours 55 minutes), whatever the slot or
        // settings.
        return 10500L * 1000L;
    }

    /**
     * 清除两个缓存实例，并删除缓存目录中名称匹配的文件。
     */
    public void clearCache() {
        // Both stores are cleared, whichever flag callers used when saving.
        rewardCache.clear();
        secondaryCache.clear();
        String status = com.bytedance.sdk.openadsdk.util.StorageUtils.getStorageState();
        File parent;
        // Because && binds tighter than ||, the internal cache dir is used when the external cache
        // dir is null, or when the storage state differs from the decrypted value and external
        // storage is removable. Otherwise the external cache dir is used.
        if (!decrypt_string.decrypt(new int[] { 21130, 231, 229, 255, 228, 254, 239, 238 }).equals(status)
                && Environment.isExternalStorageRemovable()
                || appContext.getExternalCacheDir() == null) {
            parent = appContext.getCacheDir();
        } else {
            parent = appContext.getExternalCacheDir();
        }
        if (parent != null && parent.exists() && parent.isDirectory()) {
            // Only direct children whose names contain a fixed substring match. Each one is passed
            // to FileUtils.delete, and a failure on one does not stop the others.
            File[] videoDirs = parent.listFiles(new FileFilter() {
                @Override
                public boolean accept(File pathname) {
                    return pathname != null && pathname.getName().contains(decrypt_string.decrypt(new int[] { 38429, 111, 120, 106, 124, 111, 121, 66, 107, 116, 121, 120, 114, 66, 126, 124, 126, 117, 120 }));
                }
            });
            // listFiles returns null on an I/O error, so both that case and an empty match skip
            // deletion.
            if (videoDirs != null && videoDirs.length > 0) {
                for (File dir : videoDirs) {
                    try {
                        FileUtils.delete(dir);
                    } catch (Throwable ignore) {}
                }
            }
        }
    }

    /**
     * 获取缓存的广告数据（JSON格式）- 带缓存控制
     */
    public String getCachedAdJson(boolean useRewardCache, String slotId) {
        // The interval is looked up per slot from the SDK settings; zero or a negative value
        // disables the rate limit.
        long minInterval = AdSdkContext.getSettings().getFetchInterval(slotId);
        String emptyResult = decrypt_string.decrypt(new int[] { 20278, 7 });

        // 速率限制检查
        if (minInterval > 0 && System.currentTimeMillis() - lastFetchTime < minInterval) {
            return emptyResult;
        }

        // loadAd already applies decoding and type filters, so null here covers missing,
        // unparsable and filtered entries alike.
        AdModel cachedAd = loadAd(useRewardCache, slotId);
        if (cachedAd != null) {
            long startTime = cachedAd.getCacheStartTime();
            // Expiry is start time plus valid time, compared with the current millisecond time.
            // For example, start 1,000,000 and valid 300,000 expire once now passes 1,300,000; the
            // entry is then removed from the chosen store.
            if (cachedAd.getCacheValidTime() + startTime < System.currentTimeMillis()) {
                removeAd(useRewardCache, slotId);
                return emptyResult;
            }

            JSONObject jsonObj = toJson(cachedAd);
            if (jsonObj != null) {
                // The rate-limit clock only advances when JSON is actually returned, so expired,
                // missing or failed lookups never throttle later calls.
                lastFetchTime = System.currentTimeMillis();
                return jsonObj.toString();
            }
        }
        // Missing ads and toJson failures fall through to this separately built string.
        return decrypt_string.decrypt(new int[] { 13416, 88 });
    }

    /**
     * Copies eight cached fields into a new JSONObject under fixed keys. A JSONException is
     * printed and turned into null.
     */
    private JSONObject toJson(AdModel cacheItem) {
        try {
            JSONObject data = new JSONObject();
            data.put(decrypt_string.decrypt(new int[] { 27265, 243, 228, 240, 222, 232, 229 }), cacheItem.getSlotInfo());
            data.put(decrypt_string.decrypt(new int[] { 34525, 188, 180, 185 }), cacheItem.getCreateTime());
            data.put(decrypt_string.decrypt(new int[] { 14776, 219, 209, 220 }), cacheItem.getUpdateTime());
            data.put(decrypt_string.decrypt(new int[] { 31152, 192, 194, 217, 211, 213 }), cacheItem.getSourceInfo());
            data.put(decrypt_string.decrypt(new int[] { 16698, 87, 91, 78, 95, 72, 83, 91, 86, 101, 81, 95, 67 }), cacheItem.getMaterialInfo());
            data.put(decrypt_string.decrypt(new int[] { 1896, 27, 55, 27, 13, 6, 12, 55, 28, 27 }), cacheItem.getCacheValidTime());
            data.put(decrypt_string.decrypt(new int[] { 19348, 247, 245, 247, 252, 241, 203, 224, 253, 249, 241 }), cacheItem.getCacheStartTime());
            data.put(decrypt_string.decrypt(new int[] { 20599, 18, 15, 3 }), cacheItem.getExtraInfo());
            return data;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    // ==================== 素材请求配置缓存 ====================

    /**
     * 保存素材配置
     */
    public void saveMaterial(AdFetchConfig materialConfig, String slotId) {
        materialStore.saveMaterial(slotId, materialConfig);
    }

    /**
     * 加载素材配置
     */
    public AdFetchConfig loadMaterial(String slotId) {
        return materialStore.loadMaterial(slotId);
    }

    /**
     * 保存素材配置（支持有效性检查）
     */
    public void saveMaterialIfValid(AdFetchConfig materialConfig, String slotId) {
        // An empty slot id is rejected here. RewardMaterialStore.saveMaterial itself also skips
        // empty ids and null configs.
        if (!TextUtils.isEmpty(slotId)) {
            saveMaterial(materialConfig, slotId);
        }
    }

    /**
     * 直接加载广告模型
     */
    public AdModel loadAd(boolean useRewardCache, String slotId) {
        // Locks the same monitor as the synchronized methods, so a load cannot interleave with a
        // save, evict or delete on this instance.
        synchronized (this) {
            AdCacheStore.Entry entry = selectCache(useRewardCache).get(slotId);
            if (entry == null) return null;

            // Reverses the EncodeUtils.encode done in saveAd. Any decode, parse or factory failure
            // lands in the catch and returns null.
            String rawPayload = com.bytedance.sdk.component.utils.EncodeUtils.decode(entry.payload);
            try {
                JSONObject payload = new JSONObject(rawPayload);
                AdModel adModel = AdModelFactory.fromJson(payload);
                if (adModel == null) return null;

                adModel.setFromCache(true);
                // Loaded models are marked as coming from cache with load type 101, and they take
                // the entry's create and expire times.
                adModel.setLoadType(101);
                adModel.setCacheCreateTime(entry.createTime);
                adModel.setCacheExpireTime(entry.expireTime);

                // Non-clickable models are returned if LiveMetricsReporter.canReport accepts them;
                // otherwise they are returned only when a primary video can be obtained or
                // created. Clickable models are returned unless the slot id ends with a fixed
                // suffix.
                if (!AdTypeHelper.isClickable(adModel)) {
                    if (LiveMetricsReporter.canReport(adModel)) return adModel;
                    if (VideoInfoWrapper.getOrCreatePrimaryVideo(adModel) == null) return null;
                    return adModel;
                } else {
                    if (TextUtils.isEmpty(slotId) || !slotId.endsWith(decrypt_string.decrypt(new int[] { 17501, 60, 58, 60, 52, 51 }))) {
                        return adModel;
                    }
                    return null;
                }
            } catch (Throwable e) {
                return null;
            }
        }
    }

}
