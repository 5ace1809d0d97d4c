/*
 * Loads full-screen video ads through a lazily created singleton that shares the base loader's
 * flow. isCacheDisabled turns caching off for any first ad with a non-zero sample rate. loadAd
 * wraps a type and a count into LoadExtraParams before the base load, and prepareLoadedAd adds
 * template preloading after the base preparation. createLoadTask wraps an AdModel in a
 * FullScreenVideoAd with its preload flag, cache type and expiry, and returns a Callback2 that
 * stores and reports the ad on start, marks it cached on complete, and undoes its cache entry at
 * most once on cancel.
 */
package com.bytedance.sdk.openadsdk.core.component.reward.load;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.component.reward.FullScreenVideoAd;
import com.bytedance.sdk.openadsdk.core.component.reward.cache.RewardAdCache;
import com.bytedance.sdk.openadsdk.core.component.reward.load.storage.AdCacheStorage;
import com.bytedance.sdk.openadsdk.core.config2.AdInfo2;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.config2.AdSettings2;
import com.bytedance.sdk.openadsdk.core.config2.ConfigItem;
import com.bytedance.sdk.openadsdk.core.config2.FeedConfig;
import com.bytedance.sdk.openadsdk.core.config2.RangeConfig;
import com.bytedance.sdk.openadsdk.core.config2.SessionKeys;
import com.bytedance.sdk.openadsdk.core.component.reward.ui.dialog.LoadExtraParams;
import com.bytedance.sdk.openadsdk.core.ugeno.ConfigSync;
import com.bytedance.sdk.openadsdk.core.ugeno.template.DynamicTemplate;
import com.bytedance.sdk.openadsdk.core.util.AdRuntimeUtils;
import com.bytedance.sdk.openadsdk.core.util.AdTypeHelper;
import com.bytedance.sdk.openadsdk.core.video.metrics.LiveMetricsReporter;
import com.bytedance.sdk.openadsdk.core.network.StatsReporter2;
import com.bytedance.sdk.openadsdk.core.event.EventLogger;
import com.bytedance.sdk.openadsdk.model.fetch.config.AdFetchConfig;
import com.common.decrypt_string;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

public class RewardNormalLoader extends BaseRewardLoader {

    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a partly
     * built loader.
     */
    private static volatile RewardNormalLoader instance;

    public static RewardNormalLoader getInstance() {
        // The unlocked check avoids synchronization after creation; the second check inside the
        // lock stops two racing threads from each building an instance.
        if (instance == null) {
            synchronized (RewardNormalLoader.class) {
                if (instance == null) {
                    instance = new RewardNormalLoader(AdSdkContext.getContext());
                }
            }
        }
        return instance;
    }

    private RewardNormalLoader(Context context) {
        super(context);
    }

    @Override
    protected boolean isCacheDisabled(AdInfo2 adInfo, AdFetchConfig adFetchConfig) {
        if (adInfo != null) {
            // Only the first ad's sample rate is checked; any non-zero value, positive or
            // negative, disables caching without consulting the base rule.
            List<AdModel> adModels = adInfo.getAdList();
            if (adModels != null && RangeConfig.getSampleRate(adModels.get(0)) != 0)
                return true;
        }
        return super.isCacheDisabled(adInfo, adFetchConfig);
    }

    /**
     * This is always a non-preload load; the load count is one more than i, so i = 0 records a
     * count of 1.
     */
    public void loadAd(AdFetchConfig adFetchConfig, String adType, int i, ResultListener listener) {
        LoadExtraParams params = new LoadExtraParams();
        params.setAdType(adType);
        params.setLoadCount(i + 1);
        loadAdInternal(adFetchConfig, false, listener, params);
    }

    @Override
    protected void prepareLoadedAd(AdModel adModel, AdFetchConfig adFetchConfig) {
        LogUtils.log(decrypt_string.decrypt(new int[]{30971, 169, 158, 140, 154, 137, 159, 173, 146, 159, 158, 148, 183, 148, 154, 159, 182, 154, 149, 154, 156, 158, 137}), adFetchConfig.getCodeId() + decrypt_string.decrypt(new int[]{53664, 77484, 213, 213, 201, 196, 77498}) + adModel.getAdId() + decrypt_string.decrypt(new int[]{24316, 220, 142, 153, 143, 220, 144, 147, 157, 152, 149, 146, 155}));
        // Base preparation runs first, then templates from two lists are preloaded.
        super.prepareLoadedAd(adModel, adFetchConfig);

        List<ConfigItem> mRenders = AdSettings2.getItems(adModel);
        // Each item's template id and URL are handed to ConfigSync.preloadTemplate with a null
        // third argument; an empty list preloads nothing.
        for (ConfigItem r : mRenders) {
            DynamicTemplate t = new DynamicTemplate();
            t.setUrl(r.getTemplateUrl());
            t.setKey(r.getTemplateId());
            t.setSourceUrl(r.getTemplateUrl());
            ConfigSync.preloadTemplate(r.getTemplateId(), r.getTemplateUrl(), null);
        }

        List<ConfigItem> sshots = SessionKeys.getItems(adModel);
        // The second list is handled the same way, so an id present in both lists is passed twice.
        for (ConfigItem r : sshots) {
            DynamicTemplate t = new DynamicTemplate();
            t.setUrl(r.getTemplateUrl());
            t.setKey(r.getTemplateId());
            t.setSourceUrl(r.getTemplateUrl());
            ConfigSync.preloadTemplate(r.getTemplateId(), r.getTemplateUrl(), null);
        }
    }

    @Override
    protected boolean isFullscreenAd() {
        // Returning true makes every isFullscreenAd() argument here select the fullscreen variant,
        // unlike the reward video loader.
        return true;
    }

    @Override
    public Callback2 createLoadTask(AdModel adModel, AdFetchConfig adFetchConfig, ResultListener adListener, long request_start_time, boolean isPreload, boolean isNeedCache) {
        FullScreenVideoAd fullScreenAd = new FullScreenVideoAd(appContext, adModel, adFetchConfig);
        LogUtils.log(decrypt_string.decrypt(new int[]{6840, 234, 221, 207, 217, 202, 220, 238, 209, 220, 221, 215, 244, 215, 217, 220, 245, 217, 214, 217, 223, 221, 202}), decrypt_string.decrypt(new int[]{38451, 82, 87, 19, 92, 81, 89, 19, 80, 65, 86, 82, 71, 86, 19, 70, 70, 90, 87, 9}) + adModel.getAdId());
        fullScreenAd.setPreload(isPreload);
        // Cache type 101 marks a preload and 102 a normal load.
        fullScreenAd.setCacheType(isPreload ? 101 : 102);
        // Non-positive expire times fall back to now plus the cache duration; positive ones are
        // treated as seconds, e.g. 30 becomes 30000 ms.
        if (adModel.getExpireTime() <= 0) fullScreenAd.setExpireTime(System.currentTimeMillis() + RewardAdCache.getInstance().getCacheDuration());
        else fullScreenAd.setExpireTime(adModel.getExpireTime() * 1000L);
        // The ad is marked ready at once only when all three checks are false.
        if (!LiveMetricsReporter.canReport(adModel) && !AdTypeHelper.isClickable(adModel) && !FeedConfig.hasExtra(adModel)) {
            fullScreenAd.markReady();
        }
        return new Callback2() {
            // Guards onCancel so its cleanup runs at most once, since RewardCallbackTask can
            // cancel the same callback from more than one path.
            private final AtomicBoolean cancelled = new AtomicBoolean(false);

            @Override
            public void onStart() {
                LogUtils.log(decrypt_string.decrypt(new int[]{45533, 143, 184, 170, 188, 175, 185, 139, 180, 185, 184, 178, 145, 178, 188, 185, 144, 188, 179, 188, 186, 184, 175}), decrypt_string.decrypt(new int[]{24017, 176, 181, 241, 190, 179, 187, 241, 189, 190, 176, 181, 241, 164, 164, 184, 181, 235}) + adModel.getAdId());
                // Storage is chosen with isNeedCache, and the ad is saved before the listener
                // hears of it; a null listener is skipped.
                AdCacheStorage.getInstance(true, isNeedCache).saveAd(adFetchConfig.getCodeId(), adModel, fullScreenAd);
                if (adListener != null) {
                    adListener.onAdLoaded(fullScreenAd);
                }
                JSONObject extra = new JSONObject();
                // The report records isNeedCache, isPreload, whether a payload is present, the
                // storage strategy, the keyword value and the redirect flag; a JSONException only
                // stops further fields being added.
                try {
                    extra.put(decrypt_string.decrypt(new int[]{9394, 219, 193, 237, 194, 222, 211, 203, 237, 211, 213, 211, 219, 220}), isNeedCache);
                    extra.put(decrypt_string.decrypt(new int[]{43657, 224, 250, 214, 239, 251, 230, 228, 214, 234, 232, 234, 225, 236}), isPreload);
                    extra.put(decrypt_string.decrypt(new int[]{22138, 19, 9, 37, 27, 30, 23}), !TextUtils.isEmpty(adFetchConfig.getPayload()));
                    extra.put(decrypt_string.decrypt(new int[]{17023, 28, 30, 28, 23, 26, 32, 12, 11, 13, 30, 11, 26, 24, 6}), AdCacheStorage.getStrategy(isFullscreenAd()));
                    extra.put(decrypt_string.decrypt(new int[]{44374, 37, 36, 53, 9, 36, 51, 39, 9, 63, 50}), adModel.getKeywordValue());
                    extra.put(decrypt_string.decrypt(new int[]{34987, 194, 216, 244, 198, 202, 219}), adModel.isRedirectNeeded());
                } catch (JSONException ignored) {
                }
                StatsReporter2.getInstance().submitRecord(adModel, decrypt_string.decrypt(new int[]{54777, 138, 141, 152, 141, 138, 166, 139, 156, 142, 152, 139, 157, 166, 159, 140, 149, 149, 166, 152, 157, 166, 149, 150, 152, 157, 156, 157}), extra);
                // Passes this callback, the model and the config to the base class after storing
                // and reporting.
                dispatchAdReady(this, adModel, adFetchConfig);
            }

            @Override
            public void onComplete() {
                // A start time of 0 skips the load-time report, so a caller without a request
                // timestamp adds no timing record.
                if (request_start_time != 0) {
                    EventLogger.reportLoadTime(
                            adModel,
                            AdRuntimeUtils.parseJsonObject(adFetchConfig.getExtraJson()),
                            request_start_time
                    );
                }
                // The state becomes 1 before onAdCached runs, so the listener gets an ad already
                // in that state.
                fullScreenAd.setLoadState(1);
                if (adListener != null) {
                    adListener.onAdCached(fullScreenAd);
                }
            }

            @Override
            public void onCancel() {
                if (cancelled.compareAndSet(false, true)) {
                    // A preload only has its RewardAdCache flag set to false; a normal load is
                    // removed from storage.
                    if (isPreload) {
                        RewardAdCache.getInstance().saveAdFieldWithFlag(
                                isFullscreenAd(),
                                adFetchConfig.getCodeId(),
                                adModel.getAdId(),
                                false
                        );
                    } else {
                        AdCacheStorage.getInstance(isFullscreenAd(), false).removeAd(adFetchConfig, adModel);
                    }
                }
            }
        };
    }
}
