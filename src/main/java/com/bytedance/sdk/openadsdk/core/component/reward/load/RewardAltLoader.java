/*
 * Loads reward video ads through a lazily created singleton that decides whether caching is turned
 * off and builds the per-ad load callback. isCacheDisabled lets the first ad's enabled extras
 * override the base rule. createLoadTask wraps an AdModel in a RewardVideoAd with its preload
 * flag, cache type and expiry set. The returned Callback2 stores and announces the ad in onStart,
 * marks it loaded and cached in onComplete, and undoes its cache entry in onCancel; whoever holds
 * the callback invokes these three.
 */
package com.bytedance.sdk.openadsdk.core.component.reward.load;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.component.reward.RewardVideoAd;
import com.bytedance.sdk.openadsdk.core.component.reward.cache.RewardAdCache;
import com.bytedance.sdk.openadsdk.core.component.reward.load.storage.AdCacheStorage;
import com.bytedance.sdk.openadsdk.core.config2.AdExtras;
import com.bytedance.sdk.openadsdk.core.config2.AdInfo2;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.config2.FeedConfig;
import com.bytedance.sdk.openadsdk.core.network.StatsReporter2;
import com.bytedance.sdk.openadsdk.core.util.AdRuntimeUtils;
import com.bytedance.sdk.openadsdk.core.util.AdTypeHelper;
import com.bytedance.sdk.openadsdk.core.video.metrics.LiveMetricsReporter;
import com.bytedance.sdk.openadsdk.core.event.EventLogger;
import com.bytedance.sdk.openadsdk.model.fetch.config.AdFetchConfig;
import com.common.decrypt_string;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RewardAltLoader extends BaseRewardLoader {
    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a partly
     * built loader.
     */
    private static volatile RewardAltLoader instance;

    public static RewardAltLoader getInstance() {
        // The unlocked check skips synchronization once the instance exists; the second check
        // inside the lock stops two racing threads from each building one.
        if (instance == null) {
            synchronized (RewardAltLoader.class) {
                if (instance == null) {
                    instance = new RewardAltLoader(AdSdkContext.getContext());
                }
            }
        }
        return instance;
    }

    private RewardAltLoader(Context context) {
        super(context);
    }

    @Override
    protected boolean isCacheDisabled(AdInfo2 adInfo, AdFetchConfig adFetchConfig) {
        // A null AdInfo or a null ad list falls through to the base rule.
        if (adInfo != null) {
            List<AdModel> adModels = adInfo.getAdList();
            if (adModels != null) {
                AdModel adModel = adModels.get(0);
                // Only the first ad is consulted; when its extras exist and are enabled, its
                // reward settings alone decide: cache mode 1 gives false, so caching stays on, and
                // any other mode, such as 0, gives true.
                if (adModel.getExtras() != null && adModel.getExtras().isEnabled())
                    return adModel.getRewardSettings().getCacheMode() != 1;
            }
        }
        return super.isCacheDisabled(adInfo, adFetchConfig);
    }

    @Override
    protected boolean isFullscreenAd() {
        // Returning false makes every isFullscreenAd() argument in this class select the
        // non-fullscreen variant of the storage, strategy and cache lookups.
        return false;
    }

    @Override
    public Callback2 createLoadTask(AdModel adModel, AdFetchConfig adFetchConfig, ResultListener adListener, long request_start_time, boolean isPreload, boolean isNeedCache) {
        RewardVideoAd rewardAd = new RewardVideoAd(appContext, adModel, adFetchConfig);
        LogUtils.log(decrypt_string.decrypt(new int[]{53798, 96, 83, 74, 74, 117, 69, 84, 67, 67, 72, 112, 79, 66, 67, 73, 106, 73, 71, 66, 107, 71, 72, 71, 65, 67, 84}), decrypt_string.decrypt(new int[]{3234, 195, 198, 130, 205, 192, 200, 130, 215, 215, 203, 198, 152}) + adModel.getAdId());
        rewardAd.setPreload(isPreload);
        // Preload and normal loads get different cache type codes, 101 and 102.
        rewardAd.setCacheType(isPreload ? 101 : 102);
        // A non-positive expire time falls back to now plus the cache duration; otherwise it is
        // taken as seconds and scaled to milliseconds, e.g. 5 becomes 5000.
        if (adModel.getExpireTime() <= 0) rewardAd.setExpireTime(System.currentTimeMillis() + RewardAdCache.getInstance().getCacheDuration());
        else rewardAd.setExpireTime(adModel.getExpireTime() * 1000L);
        // The ad is marked ready at once only when all three checks are false.
        if (!LiveMetricsReporter.canReport(adModel) && !AdTypeHelper.isClickable(adModel) && !FeedConfig.hasExtra(adModel)) {
            rewardAd.markReady();
        }
        return new Callback2() {
            @Override
            public void onStart() {
                LogUtils.log(decrypt_string.decrypt(new int[]{54057, 111, 92, 69, 69, 122, 74, 91, 76, 76, 71, 127, 64, 77, 76, 70, 101, 70, 72, 77, 100, 72, 71, 72, 78, 76, 91}), decrypt_string.decrypt(new int[]{46853, 100, 97, 37, 106, 103, 111, 37, 105, 106, 100, 97, 37, 112, 112, 108, 97, 63}) + adModel.getAdId());
                // Saves the ad under the fetch config's code id, then tells the listener it is
                // loaded; a null listener is skipped.
                AdCacheStorage.getInstance(false, false).saveAd(adFetchConfig.getCodeId(), adModel, rewardAd);
                if (adListener != null) {
                    adListener.onAdLoaded(rewardAd);
                }
                JSONObject extra = new JSONObject();
                // A JSONException is swallowed, so the record is still submitted with whichever
                // fields were added before the failure.
                try {
                    extra.put(decrypt_string.decrypt(new int[]{14050, 139, 145, 189, 132, 144, 141, 143, 189, 129, 131, 129, 138, 135}), isPreload);
                    extra.put(decrypt_string.decrypt(new int[]{52311, 62, 36, 8, 54, 51, 58}), !TextUtils.isEmpty(adFetchConfig.getPayload()));
                    extra.put(decrypt_string.decrypt(new int[]{25793, 162, 160, 162, 169, 164, 158, 178, 181, 179, 160, 181, 164, 166, 184}), AdCacheStorage.getStrategy(isFullscreenAd()));
                    extra.put(decrypt_string.decrypt(new int[]{60692, 103, 102, 119, 75, 102, 113, 101, 75, 125, 112}), adModel.getKeywordValue());
                    extra.put(decrypt_string.decrypt(new int[]{45331, 122, 96, 76, 126, 114, 99}), adModel.isRedirectNeeded());
                } catch (JSONException ignored) {
                }
                StatsReporter2.getInstance().submitRecord(adModel, decrypt_string.decrypt(new int[]{38585, 202, 205, 216, 205, 202, 230, 203, 220, 206, 216, 203, 221, 230, 223, 204, 213, 213, 230, 216, 221, 230, 213, 214, 216, 221, 220, 221}), extra);
                // Hands this callback, the model and the config to the base class once the ad is
                // stored and reported.
                dispatchAdReady(this, adModel, adFetchConfig);
            }

            @Override
            public void onComplete() {
                // Load time is reported against request_start_time, with the fetch config's extra
                // JSON parsed into an object.
                EventLogger.reportLoadTime(
                        adModel,
                        AdRuntimeUtils.parseJsonObject(adFetchConfig.getExtraJson()),
                        request_start_time
                );
                // The load state is set to 1 before onAdCached, so the listener receives an ad
                // already in that state.
                rewardAd.setLoadState(1);
                if (adListener != null) {
                    adListener.onAdCached(rewardAd);
                }
            }

            @Override
            public void onCancel() {
                // A cancelled preload only has its flag in RewardAdCache set to false, while a
                // normal load is removed from storage.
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
        };
    }
}
