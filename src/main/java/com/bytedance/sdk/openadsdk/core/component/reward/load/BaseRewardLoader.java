/*
 * Loads reward-style ads from a local cache or from a network fetch through the SDK's ad manager,
 * then hands the chosen AdModel to a Callback2 task built by the subclass. The subclass picks the
 * cache partition and the request type code (7 or 8) through isFullscreenAd. loadAd and
 * clearExpiredCache drive background preloads, and on that path a fetched ad is stored in
 * AdCacheStorage rather than started. loadWithCallback and loadAdInternal serve a caller's
 * ResultListener: they try the cache and fall back to the network, or run both through a
 * RewardCallbackTask when the settings give a parallel load time. handleAdResponse is the shared
 * exit for network successes, and dispatchAdReady and cacheVideo prepare templates, playables and
 * video before calling Callback2.onComplete.
 */
package com.bytedance.sdk.openadsdk.core.component.reward.load;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.bykv.vk.openvk.component.video.api.preload.Preloader;
import com.bykv.vk.openvk.component.video.api.model.VideoConfig;
import com.bytedance.sdk.component.thread.NamedTask;
import com.bytedance.sdk.component.thread.PoolConfig;
import com.bytedance.sdk.component.utils.BroadcastRegistry;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.model.fetch.config.AdFetchConfig;
import com.bytedance.sdk.openadsdk.core.AdCallback;
import com.bytedance.sdk.openadsdk.core.AdResponse;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.AdStatusChecker;
import com.bytedance.sdk.openadsdk.core.ErrorMessages;
import com.bytedance.sdk.openadsdk.core.GlobalInfo;
import com.bytedance.sdk.openadsdk.core.cache2.AdResponseParser;
import com.bytedance.sdk.openadsdk.core.component.reward.cache.RewardAdCache;
import com.bytedance.sdk.openadsdk.core.component.reward.cache.RewardVideoPreloader;
import com.bytedance.sdk.openadsdk.core.component.reward.load.storage.AdCacheStorage;
import com.bytedance.sdk.openadsdk.core.component.reward.model.extra.RewardExtraRequest;
import com.bytedance.sdk.openadsdk.core.live.LiveManager;
import com.bytedance.sdk.openadsdk.core.live.liveutil.LiveTypeChecker;
import com.bytedance.sdk.openadsdk.core.config2.AdAppInfo;
import com.bytedance.sdk.openadsdk.core.config2.AdExtras;
import com.bytedance.sdk.openadsdk.core.config2.AdInfo2;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.config2.AdResponseHandler;
import com.bytedance.sdk.openadsdk.core.config2.AdSettingsManager;
import com.bytedance.sdk.openadsdk.core.config2.PlayableConfig2;
import com.bytedance.sdk.openadsdk.core.config2.StatsRecord;
import com.bytedance.sdk.openadsdk.core.config2.VideoInfoWrapper;
import com.bytedance.sdk.openadsdk.core.playable.PlayableHelper;
import com.bytedance.sdk.openadsdk.core.event.report.ReportBuilder;
import com.bytedance.sdk.openadsdk.core.network.StatsReporter2;
import com.bytedance.sdk.openadsdk.core.tracking.TrackingEvent;
import com.bytedance.sdk.openadsdk.core.ugeno.ConfigSync;
import com.bytedance.sdk.openadsdk.core.util.AdRuntimeUtils;
import com.bytedance.sdk.openadsdk.core.util.AdTypeHelper;
import com.bytedance.sdk.openadsdk.core.video.metrics.LiveMetricsReporter;
import com.bytedance.sdk.openadsdk.core.video.playback.VideoLoader;
import com.bytedance.sdk.openadsdk.log.event.JsonExtraProvider;
import com.bytedance.sdk.openadsdk.network.ImageLoader2;
import com.bytedance.sdk.openadsdk.util.AdTypeChecker;
import com.bytedance.sdk.openadsdk.util.ThreadUtils2;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Abstract base for reward ad loaders; subclasses supply isFullscreenAd, which selects the cache
 * partition and request type, and createLoadTask, which turns a loaded AdModel into a startable
 * Callback2.
 */
public abstract class BaseRewardLoader {
    /**
     * Application context, or the SDK's global context when the constructor receives null; the
     * broadcast listener is registered against it.
     */
    protected Context appContext;

    /**
     * Chooses between the two RewardAdCache/AdCacheStorage partitions, and between type code 7
     * (true) and 8 (false) passed to the ad manager and AdStatusChecker.
     */
    protected abstract boolean isFullscreenAd();

    /**
     * Builds the task started for a loaded ad; loadFromCache passes fromCache true, and
     * handleAdResponse passes false together with the extra-request flag of the network call.
     */
    public abstract Callback2 createLoadTask(AdModel adModel, AdFetchConfig adFetchConfig, ResultListener listener, long startTime, boolean fromCache, boolean isExtraRequest);

    /**
     * Tracks whether connectionReceiver is currently registered, so repeated register or
     * unregister calls are no-ops.
     */
    protected AtomicBoolean registered = new AtomicBoolean(false);
    /**
     * Queue drained by connectionReceiver; every element must be a NamedTask, because the listener
     * casts each one before executing it.
     */
    protected List<Object> pendingRequests = Collections.synchronizedList(new ArrayList());
    protected final BroadcastRegistry.Listener connectionReceiver = new BroadcastRegistry.Listener() {
        @Override
        public void onReceive(Context context, Intent intent, boolean flag, int i) {
            // Acts only when the intent action equals the expected constant and the int argument
            // is nonzero; each queued task is submitted to PoolConfig and removed through the
            // iterator, so it runs at most once per drain.
            if (decrypt_string.decrypt(new int[]{64265, 104, 103, 109, 123, 102, 96, 109, 39, 103, 108, 125, 39, 106, 102, 103, 103, 39, 74, 70, 71, 71, 76, 74, 93, 64, 95, 64, 93, 80, 86, 74, 65, 72, 71, 78, 76}).equals(intent.getAction()) && i != 0) {
                Iterator<Object> iterator = BaseRewardLoader.this.pendingRequests.iterator();
                while (iterator.hasNext()) {
                    PoolConfig.execute((NamedTask) iterator.next(), 1);
                    iterator.remove();
                }
            }
        }
    };

    /**
     * Contract for the task created by createLoadTask: onStart begins it, and dispatchAdReady and
     * cacheVideo call onComplete once assets are ready; nothing in this class calls onCancel.
     */
    protected interface Callback2 {
        void onCancel();

        void onComplete();

        void onStart();
    }

    /**
     * Hook that returns false by default; a subclass returning true makes handleAdResponse reject
     * an otherwise valid ad with error -4.
     */
    protected boolean isCacheDisabled(AdInfo2 adInfo, AdFetchConfig adFetchConfig) {
        return false;
    }

    /**
     * A non-null context is reduced to its application context so the loader does not hold an
     * activity.
     */
    protected BaseRewardLoader(Context context) {
        if (context == null) {
            this.appContext = AdSdkContext.getContext();
        } else {
            this.appContext = context.getApplicationContext();
        }
        // Registering here keeps the connection listener active for the loader's whole lifetime,
        // until unregisterReceiver or finalize.
        registerReceiver();
    }

    protected void registerReceiver() {
        if (this.registered.get()) {
            return;
        }
        this.registered.set(true);
        BroadcastRegistry.register(this.connectionReceiver, this.appContext);
    }

    protected void unregisterReceiver() {
        if (!this.registered.get()) {
            return;
        }
        this.registered.set(false);
        BroadcastRegistry.unregister(this.connectionReceiver);
    }

    /**
     * Unregisters the listener when the loader is garbage collected, so the broadcast registry
     * does not keep calling a dead loader.
     */
    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        unregisterReceiver();
    }

    /**
     * Returns true when the cached ad for the slot was expired (and removed) or when the new ad
     * differs from it and fails the status check; otherwise merges the new ad's JSON into the cached one.
     */
    protected boolean refreshCache(String slotId, AdModel adModel) {
        // No cache action when caching is off for the slot or the new model is null; both cases
        // return false, so handleAdResponse goes on.
        if (!AdSdkContext.getSettings().isCacheEnabled(slotId) || adModel == null) {
            return false;
        }
        AdModel cachedAd = RewardAdCache.getInstance().loadAd(isFullscreenAd(), slotId);
        if (cachedAd == null) {
            return false;
        }
        long expireTime = cachedAd.getExpireTime();
        // Expired when createTime + expireTime is before now; for example, createTime 1000 and
        // expireTime 500 count as expired once the clock passes 1500, and the stale entry is
        // removed.
        if (cachedAd.getCreateTime() + expireTime < System.currentTimeMillis()) {
            RewardAdCache.getInstance().removeAd(isFullscreenAd(), slotId);
            return true;
        }
        // A different ad key alone is not enough: the new ad must also fail AdStatusChecker
        // (status other than 200) for the result to be true.
        if (!TextUtils.equals(cachedAd.getAdKey(), adModel.getAdKey()) && AdStatusChecker.check(adModel, isFullscreenAd() ? 7 : 8) != 200) {
            return true;
        }
        // Each top-level key of the new ad's raw JSON overwrites the same key in the cached ad's
        // extra JSON, then the cached raw JSON is replaced by a copy of that extra JSON; any parse
        // error is printed, and false is still returned.
        try {
            JSONObject rawJson = new JSONObject(adModel.getRawJson().toString());
            Iterator<String> keys = rawJson.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                rawJson.get(key);
                cachedAd.getExtraJson().put(key, rawJson.get(key));
            }
            cachedAd.setRawJson(new JSONObject(cachedAd.getExtraJson().toString()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * When caching is disabled for the slot, the ad is accepted with no checks at all; otherwise
     * each failure is reported by id (3 for no model or no matching key, 1 for a missing or
     * unparseable response, 2 for an empty key, 5 for an unavailable ad, 4 for expiry, 1000 for an
     * exception) and false is returned.
     */
    protected boolean checkAdValidity(AdFetchConfig adFetchConfig, AdModel adModel) {
        if (!AdSdkContext.getSettings().isCacheEnabled(adFetchConfig.getSlotId())) {
            return true;
        }
        String responseJson = adFetchConfig.getResponseJson();
        if (adModel == null) {
            StatsReporter2.getInstance().reportId(3);
            return false;
        } else if (responseJson == null) {
            StatsReporter2.getInstance().reportId(1);
            return false;
        } else {
            long expireTime = adModel.getExpireTime();
            String adKey = adModel.getAdKey();
            boolean found = false;
            try {
                if (TextUtils.isEmpty(responseJson)) {
                    StatsReporter2.getInstance().reportId(1);
                    return false;
                }
                // The stored response is re-parsed through AdResponseParser before
                // AdResponse.Result can rebuild the ad list from it.
                JSONObject mergedJson = AdResponseParser.mergeDecryptedJson(new JSONObject(responseJson), false, true);
                if (mergedJson == null) {
                    StatsReporter2.getInstance().reportId(1);
                    return false;
                }
                AdResponse.Result result = AdResponse.Result.create(mergedJson, adFetchConfig, null);
                if (result.adData == null) {
                    StatsReporter2.getInstance().reportId(1);
                    return false;
                }
                result.adData.parse(mergedJson);
                List<AdModel> ads = result.adData.getAds();
                if (ads == null) {
                    StatsReporter2.getInstance().reportId(1);
                    return false;
                }
                // The ads are scanned in order and the scan stops at the first match; any ad
                // before the match with an empty key or not available fails the whole check, while
                // ads after the match are not inspected. For example, with response keys [x, y]
                // and cached key y, ad x is checked, then y matches.
                for (AdModel responseAd : ads) {
                    if (TextUtils.isEmpty(responseAd.getAdKey())) {
                        StatsReporter2.getInstance().reportId(2);
                        return false;
                    } else if (!responseAd.isAvailable()) {
                        StatsReporter2.getInstance().reportId(5);
                        return false;
                    } else if (TextUtils.equals(responseAd.getAdKey(), adKey)) {
                        // The cached model takes the session id of the matching ad in the stored
                        // response.
                        adModel.setSessionId(responseAd.getSessionId());
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    StatsReporter2.getInstance().reportId(3);
                    return false;
                }
                // Expiry is tested after the key match; an expired ad is also removed from
                // RewardAdCache, so the next load does not find it.
                if (adModel.getCreateTime() + expireTime < System.currentTimeMillis()) {
                    RewardAdCache.getInstance().removeAd(isFullscreenAd(), adFetchConfig.getSlotId());
                    StatsReporter2.getInstance().reportId(4);
                    return false;
                }
                return true;
            } catch (Exception e) {
                StatsReporter2.getInstance().reportId(1000);
                e.printStackTrace();
                return false;
            }
        }
    }

    /**
     * Used by loadAd when the config already carries response JSON; the startTime is taken before
     * the settings check, and nothing happens when caching is off for the slot.
     */
    protected void requestAd(final AdFetchConfig adFetchConfig) {
        final long currentTimeMillis = System.currentTimeMillis();
        if (!AdSdkContext.getSettings().isCacheEnabled(adFetchConfig.getSlotId())) {
            return;
        }
        StatsRecord statsRecord = new StatsRecord();
        // requestType 2 is the same value requestAdFromNetwork sets for preloads; cacheType 2
        // marks preload slots or configs with a positive express width.
        statsRecord.requestType = 2;
        if (AdSdkContext.getSettings().isPreloadSlot(adFetchConfig.getSlotId()) || adFetchConfig.getExpressWidth() > 0.0f) {
            statsRecord.cacheType = 2;
        }
        AdSdkContext.getAdManager().fetchCachedAd(adFetchConfig, statsRecord, isFullscreenAd() ? 7 : 8, new AdCallback.AdLoadCallback() {
            @Override
            public void onError(int code, String message, AdResponseHandler adResponseHandler) {
                adResponseHandler.setErrorCode(code);
                adResponseHandler.setErrorMessage(message);
                AdResponseHandler.report(adResponseHandler);
            }

            @Override
            public void onSuccess(AdInfo2 adInfo, AdResponseHandler adResponseHandler) {
                // Handled as a preload with no listener, so a valid ad is saved to the cache
                // instead of being started, and errors only reach reporting.
                BaseRewardLoader.this.handleAdResponse(adInfo, adResponseHandler, adFetchConfig, true, null, currentTimeMillis, false, null);
            }
        });
    }

    /**
     * Sends a type-8 tracking event for the first app info entry only; it is skipped when there is
     * no app info or no download URL, and any exception is swallowed.
     */
    protected void reportTrack(String slotId, AdModel adModel) {
        try {
            AdAppInfo appInfo = adModel.getAppInfoList() == null || adModel.getAppInfoList().isEmpty() ? null : adModel.getAppInfoList().get(0);
            if (appInfo == null || TextUtils.isEmpty(appInfo.getDownloadUrl())) {
                return;
            }
            TrackingEvent trackingEvent = new TrackingEvent(true);
            trackingEvent.setSlotId(slotId);
            trackingEvent.setType(8);
            trackingEvent.setRequestId(adModel.getRequestId());
            trackingEvent.setPackageName(adModel.getPackageName());
            trackingEvent.setUrl(AdRuntimeUtils.getUrlField(adModel));
            ImageLoader2.from(appInfo).load(trackingEvent);
        } catch (Throwable ignored) {
            // tracking failures are ignored
        }
    }

    /**
     * Runs on the main thread: it looks up the stored fetch config for the slot, drops an expired
     * cached ad, and preloads through loadAd only when nothing was cached at the start of the run.
     */
    public void clearExpiredCache(final String slotId) {
        ThreadUtils2.runOnMainThread(new NamedTask(decrypt_string.decrypt(new int[]{41315, 17, 6, 20, 2, 17, 7, 37, 22, 15, 15, 67, 19, 17, 6, 15, 12, 2, 7, 44, 13, 39, 6, 16, 23, 17, 12, 26})) {
            @Override
            public void run() {
                RewardAdCache rewardAdCache = RewardAdCache.getInstance();
                AdFetchConfig config = rewardAdCache.loadMaterial(slotId);
                // No stored config or a blank slot id means there is nothing to refresh for this
                // slot.
                if (config == null || TextUtils.isEmpty(config.getSlotId())) {
                    return;
                }
                AdModel cachedAd = rewardAdCache.loadAd(BaseRewardLoader.this.isFullscreenAd(), config.getSlotId());
                if (AdSdkContext.getSettings().isCacheEnabled(config.getSlotId()) && cachedAd != null && cachedAd.getCreateTime() + cachedAd.getExpireTime() < System.currentTimeMillis()) {
                    rewardAdCache.removeAd(BaseRewardLoader.this.isFullscreenAd(), config.getSlotId());
                }
                // cachedAd still holds the ad read before any removal, so an ad dropped for expiry
                // in this run does not trigger loadAd here.
                if (cachedAd == null) {
                    BaseRewardLoader.this.loadAd(config);
                }
            }
        });
    }

    /**
     * Preload entry point with no listener: a null config or a blocked load type is ignored, and a
     * config with response JSON goes to requestAd.
     */
    public void loadAd(AdFetchConfig adFetchConfig) {
        if (adFetchConfig == null) {
            return;
        }
        if (!LiveTypeChecker.hasNoBlockedType(String.valueOf(adFetchConfig.getLoadTypes()))) {
            return;
        }
        if (!TextUtils.isEmpty(adFetchConfig.getResponseJson())) {
            requestAd(adFetchConfig);
            return;
        }
        // Checks the regular (non-extra) storage; with no stored entry it only logs, and with one
        // it runs loadAdInternal as a preload, which skips the cache and fetches from the network.
        boolean hasCache = AdCacheStorage.getInstance(isFullscreenAd(), false).hasCache(adFetchConfig.getSlotId());
        String tag = decrypt_string.decrypt(new int[]{30759, 117, 66, 80, 70, 85, 67, 97, 82, 75, 75, 107, 72, 70, 67, 106, 70, 73, 70, 64, 66, 85});
        if (!hasCache) {
            LogUtils.debug(tag, decrypt_string.decrypt(new int[]{42498, 114, 112, 103, 110, 109, 99, 102, 34, 99, 102, 34, 107, 108, 118, 103, 112, 112, 119, 114, 118}));
            return;
        }
        LogUtils.debug(tag, decrypt_string.decrypt(new int[]{2836, 100, 102, 113, 120, 123, 117, 112, 52, 117, 112, 46, 52}) + adFetchConfig.getSlotId());
        loadAdInternal(adFetchConfig, true, null, null);
    }

    /**
     * Sends a status report tagged by ad kind; the extra JSON is added as a string under a fixed
     * key by the JsonExtraProvider when the report is filled.
     */
    protected void reportAdStatus(final AdFetchConfig adFetchConfig, AdModel adModel) {
        if (adModel == null) {
            return;
        }
        new ReportBuilder().setRequestId(adModel.getRequestId()).setTag(isFullscreenAd() ? decrypt_string.decrypt(new int[]{17881, 171, 188, 174, 184, 171, 189, 188, 189, 134, 175, 176, 189, 188, 182}) : decrypt_string.decrypt(new int[]{4257, 199, 212, 205, 205, 210, 194, 211, 196, 196, 207, 254, 200, 207, 213, 196, 211, 210, 213, 200, 213, 200, 192, 205, 254, 192, 197})).setPackageName(adModel.getPackageName()).setLabel(decrypt_string.decrypt(new int[]{46254, 201, 203, 218, 241, 222, 220, 203, 194, 193, 207, 202, 241, 207, 202})).report(new JsonExtraProvider() {
            @Override
            public void fill(JSONObject jsonObject) throws JSONException {
                JSONObject extraJson = new JSONObject();
                // A negative load mode leaves its key out; otherwise mode 2 is written as 3, mode
                // 1 as 1 and any other value as -1.
                if (adFetchConfig.getLoadMode() >= 0) {
                    int ordinal = adFetchConfig.getLoadMode();
                    String key = decrypt_string.decrypt(new int[]{49265, 3, 20, 0, 46, 5, 8, 1, 20});
                    switch (ordinal) {
                        case 2:
                            extraJson.put(key, 3);
                            break;
                        case 1:
                            extraJson.put(key, 1);
                            break;
                        default:
                            extraJson.put(key, -1);
                            break;
                    }
                }
                // This second field is written with the constant 2 on every report.
                extraJson.put(decrypt_string.decrypt(new int[]{42361, 9, 11, 28, 21, 22, 24, 29, 38, 24, 29, 38, 13, 0, 9, 28}), 2);
                jsonObject.put(decrypt_string.decrypt(new int[]{27235, 2, 7, 60, 6, 27, 23, 17, 2, 60, 7, 2, 23, 2}), extraJson.toString());
            }
        });
    }

    /**
     * Folds the extra ads into the first one: for ads [A, B, C], B and C are marked merged and
     * serialized into a JSON array string stored on A; with one ad or none nothing changes.
     */
    protected void mergeSubsequentAds(AdInfo2 adInfo) {
        if (adInfo.getAds().size() <= 1) {
            return;
        }
        List<AdModel> subList = adInfo.getAds().subList(1, adInfo.getAds().size());
        JSONArray jsonArray = new JSONArray();
        for (AdModel adModel : subList) {
            AdExtras extras = adModel.getExtras();
            if (extras != null) {
                extras.setMerged(true);
            }
            jsonArray.put(adModel.toJson());
        }
        if (jsonArray.length() > 0) {
            adInfo.getAds().get(0).setSubAdsJson(jsonArray.toString());
        }
    }

    /**
     * Listener-driven load: it logs the ad kind and slot id (a fixed fallback text when the config
     * is null), then runs loadAdInternal as a non-preload with no extra request.
     */
    public void loadWithCallback(AdFetchConfig adFetchConfig, ResultListener listener) {
        String slotId = adFetchConfig != null ? adFetchConfig.getSlotId() : decrypt_string.decrypt(new int[]{1011});
        String message = decrypt_string.decrypt(new int[]{52343, 27, 24, 22, 19, 87, 4, 3, 22, 5, 3, 87, 30, 4, 37, 18, 0, 22, 5, 19, 87, 77, 87}) + isFullscreenAd() + decrypt_string.decrypt(new int[]{46399, 31, 4, 31}) + slotId;
        LogUtils.debug(decrypt_string.decrypt(new int[]{29820, 46, 25, 11, 29, 14, 24, 58, 9, 16, 16, 48, 19, 29, 24, 49, 29, 18, 29, 27, 25, 14}), message);
        loadAdInternal(adFetchConfig, false, listener, null);
    }

    /**
     * Decision table: a preload goes to the network only; a non-preload loads in parallel when
     * parallelLoadTime is positive, otherwise it tries the cache and then the network; an enabled
     * extra request or a blocked load type turns off both the cache and parallel loading.
     */
    public void loadAdInternal(AdFetchConfig adFetchConfig, boolean isPreload, ResultListener listener, RewardExtraRequest extraRequest) {
        AdSettingsManager.ConfigEntry configEntry = isFullscreenAd() ? AdSettingsManager.getPrimarySettings() : AdSettingsManager.getSecondarySettings();
        long currentTimeMillis = System.currentTimeMillis();
        boolean useCache = !isPreload;
        boolean requestNetwork = true;
        boolean parallel = !isPreload && configEntry.getParallelLoadTime() > 0;
        if ((extraRequest != null && extraRequest.isEnabled()) || !LiveTypeChecker.hasNoBlockedType(String.valueOf(adFetchConfig.getLoadTypes()))) {
            useCache = false;
            parallel = false;
        }
        if (parallel) {
            loadInParallel(configEntry, adFetchConfig, listener, currentTimeMillis);
            return;
        }
        String tag = decrypt_string.decrypt(new int[]{59184, 98, 85, 71, 81, 66, 84, 118, 69, 92, 92, 124, 95, 81, 84, 125, 81, 94, 81, 87, 85, 66});
        // The network is skipped only when loadFromCache started a task itself; a miss, an invalid
        // entry or a live-type-3 ad falls through to the network.
        if (useCache) {
            LogUtils.debug(tag, decrypt_string.decrypt(new int[]{23781, 129, 138, 169, 138, 132, 129, 197, 223, 197, 129, 138, 197, 134, 132, 134, 141, 128}));
            if (loadFromCache(adFetchConfig, listener, currentTimeMillis, null)) {
                requestNetwork = false;
            }
        }
        if (requestNetwork) {
            LogUtils.debug(tag, decrypt_string.decrypt(new int[]{26653, 121, 114, 81, 114, 124, 121, 61, 39, 61, 121, 114, 61, 115, 120, 105, 106, 114, 111, 118}));
            // The extra request is passed on, so a preload success is saved into the extra-request
            // storage and its stats carry the event fields.
            requestAdFromNetwork(adFetchConfig, isPreload, listener, currentTimeMillis, null == extraRequest ? null : extraRequest, null);
        }
    }

    // Reads the cache and requests the network at the same time; the task decides which result is used.
    private void loadInParallel(AdSettingsManager.ConfigEntry configEntry, final AdFetchConfig adFetchConfig, final ResultListener listener, final long startTime) {
        // The timeout starts before either branch is posted, so it also covers the wait for both
        // tasks to be scheduled.
        final RewardCallbackTask rewardCallbackTask = new RewardCallbackTask(configEntry);
        rewardCallbackTask.startTimeout();
        ThreadUtils2.runOnMainThread(new NamedTask(decrypt_string.decrypt(new int[]{34605, 95, 72, 90, 76, 95, 73, 114, 78, 66, 64, 93, 76, 95, 72, 114, 78, 76, 78, 69, 72, 114, 65, 68, 94, 89, 72, 67, 72, 95})) {
            @Override
            public void run() {
                // On this path loadFromCache hands its task to setSecondCallback instead of
                // starting it; markFinished runs afterwards whether or not a cached ad was found.
                BaseRewardLoader.this.loadFromCache(adFetchConfig, listener, startTime, rewardCallbackTask);
                rewardCallbackTask.markFinished();
            }
        });
        ThreadUtils2.runOnMainThread(new NamedTask(decrypt_string.decrypt(new int[]{3173, 23, 0, 18, 4, 23, 1, 58, 6, 10, 8, 21, 4, 23, 0, 58, 11, 0, 17, 18, 10, 23, 14, 58, 9, 12, 22, 17, 0, 11, 0, 23})) {
            @Override
            public void run() {
                // Network branch of the race: it is never a preload and carries no extra request;
                // a success sets the first callback and then calls markResultReady.
                BaseRewardLoader.this.requestAdFromNetwork(adFetchConfig, false, listener, startTime, null, rewardCallbackTask);
            }
        });
    }

    /**
     * Refreshes the storage from disk before reading, so an entry written by an earlier process
     * can be found; it returns true only when it started the task itself.
     */
    private boolean loadFromCache(AdFetchConfig adFetchConfig, ResultListener listener, long startTime, RewardCallbackTask rewardCallbackTask) {
        AdCacheStorage.getInstance(isFullscreenAd(), false).loadFromDisk(adFetchConfig.getSlotId());
        AdModel cachedAd = AdCacheStorage.getInstance(isFullscreenAd(), false).getCachedAd(adFetchConfig.getSlotId());
        // Ads whose live type is 3 are never served from the cache.
        if (LiveManager.getInstance().getLiveType(cachedAd) != 3) {
            if (!checkAdValidity(adFetchConfig, cachedAd)) {
                return false;
            }
            if (cachedAd == null) {
                return false;
            }
            reportAdStatus(adFetchConfig, cachedAd);
            Callback2 loadTask = createLoadTask(cachedAd, adFetchConfig, listener, startTime, true, false);
            // In a parallel load the task goes to the race coordinator and false is returned,
            // since the coordinator decides whether the cached or the network result starts.
            if (rewardCallbackTask != null) {
                rewardCallbackTask.setSecondCallback(loadTask);
                return false;
            }
            loadTask.onStart();
            return true;
        }
        return false;
    }

    /**
     * Fetches from the ad manager with a StatsRecord describing the request; errors are reported,
     * then routed to the RewardCallbackTask when there is one, or to the listener.
     */
    private void requestAdFromNetwork(final AdFetchConfig adFetchConfig, final boolean isPreload, final ResultListener listener, final long startTime, final RewardExtraRequest extraRequest, final RewardCallbackTask rewardCallbackTask) {
        StatsRecord statsRecord = new StatsRecord();
        // Only preloads are tagged with requestType 2; listener loads keep the record's default.
        if (isPreload) {
            statsRecord.requestType = 2;
        }
        if (AdSdkContext.getSettings().isPreloadSlot(adFetchConfig.getSlotId()) || adFetchConfig.getExpressWidth() > 0.0f) {
            statsRecord.cacheType = 2;
        }
        // An enabled extra request copies its event name and count into the stats and sets
        // eventFlag to 1.
        if (extraRequest != null && extraRequest.isEnabled()) {
            statsRecord.eventName = extraRequest.getEventName();
            statsRecord.eventCount = extraRequest.getEventCount();
            statsRecord.eventFlag = 1;
        }
        if (listener != null) {
            statsRecord.source = listener.getSource();
        }
        AdSdkContext.getAdManager().fetchAd(adFetchConfig, statsRecord, isFullscreenAd() ? 7 : 8, new AdCallback.AdLoadCallback() {
            @Override
            public void onError(int code, String message, AdResponseHandler adResponseHandler) {
                BaseRewardLoader.this.reportLoadError(adFetchConfig.getSlotId(), code, message, adResponseHandler);
                if (rewardCallbackTask != null) {
                    rewardCallbackTask.setResult(listener, code, message);
                    return;
                }
                if (listener != null) {
                    listener.onError(code, message);
                }
            }

            @Override
            public void onSuccess(AdInfo2 adInfo, AdResponseHandler adResponseHandler) {
                BaseRewardLoader.this.handleAdResponse(adInfo, adResponseHandler, adFetchConfig, isPreload, listener, startTime, extraRequest != null && extraRequest.isEnabled(), rewardCallbackTask);
                if (rewardCallbackTask != null) {
                    rewardCallbackTask.markResultReady();
                }
            }
        });
    }

    /**
     * Common handler for successful fetches; only the first ad is used, and each failure goes to
     * the RewardCallbackTask when one exists, otherwise to the listener.
     */
    private void handleAdResponse(AdInfo2 adInfo, AdResponseHandler adResponseHandler, AdFetchConfig adFetchConfig, boolean isPreload, ResultListener listener, long startTime, boolean isExtraRequest, RewardCallbackTask rewardCallbackTask) {
        if (adInfo.getAds() != null && !adInfo.getAds().isEmpty()) {
            String message = decrypt_string.decrypt(new int[]{14946, 5, 7, 22, 66, 15, 3, 22, 7, 16, 11, 3, 14, 66, 6, 3, 22, 3, 66, 17, 23, 1, 1, 7, 17, 17, 66, 11, 17, 50, 16, 7, 14, 13, 3, 6, 95}) + isPreload + decrypt_string.decrypt(new int[]{44788, 207, 212, 153, 145, 128, 149, 167, 157, 142, 145, 206}) + adInfo.getAds().size();
            LogUtils.debug(decrypt_string.decrypt(new int[]{2383, 29, 42, 56, 46, 61, 43, 9, 58, 35, 35, 3, 32, 46, 43, 2, 46, 33, 46, 40, 42, 61}), message);
            AdModel adModel = adInfo.getAds().get(0);
            // A true result ends handling here with error -4.
            if (refreshCache(adFetchConfig.getSlotId(), adModel)) {
                // This path does not call reportLoadError, unlike the -3 and -4 paths further
                // down.
                if (rewardCallbackTask != null) {
                    rewardCallbackTask.setResult(listener, -4, ErrorMessages.getMessage(-4));
                } else if (listener != null) {
                    listener.onError(-4, ErrorMessages.getMessage(-4));
                }
                return;
            }
            // A valid ad that the subclass does not disable gets the later ads merged into it
            // before it is saved or started.
            if (adModel.isValidAd() && !isCacheDisabled(adInfo, adFetchConfig)) {
                mergeSubsequentAds(adInfo);
                // A preload saves the ad into the storage for the extra-request flag, submits a
                // stats record with cache info, keyword value and redirect flag, and returns
                // without calling the listener.
                if (isPreload) {
                    AdCacheStorage.getInstance(isFullscreenAd(), isExtraRequest).saveAd(adFetchConfig, adModel);
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put(decrypt_string.decrypt(new int[]{60412, 159, 157, 159, 148, 153, 163, 143, 136, 142, 157, 136, 153, 155, 133}), AdCacheStorage.getCacheInfo(isFullscreenAd()));
                        jsonObject.put(decrypt_string.decrypt(new int[]{38961, 66, 67, 82, 110, 67, 84, 64, 110, 88, 85}), adModel.getKeywordValue());
                        jsonObject.put(decrypt_string.decrypt(new int[]{53077, 60, 38, 10, 56, 52, 37}), adModel.isRedirectNeeded());
                    } catch (Exception ignored) {
                        // the record is submitted with whatever was put so far
                    }
                    StatsReporter2.getInstance().submitRecord(adModel, decrypt_string.decrypt(new int[]{16193, 50, 53, 32, 53, 50, 30, 51, 36, 54, 32, 51, 37, 30, 39, 52, 45, 45, 30, 49, 51, 36, 45, 46, 32, 37}), jsonObject);
                    return;
                }
                Callback2 loadTask = createLoadTask(adModel, adFetchConfig, listener, startTime, false, isExtraRequest);
                // In a parallel load the network task becomes the first callback; otherwise it
                // starts at once.
                if (rewardCallbackTask != null) {
                    rewardCallbackTask.setFirstCallback(loadTask);
                    return;
                }
                loadTask.onStart();
                return;
            }
            // An invalid or disabled ad ends with error -4, which is also written into the
            // response handler's report.
            if (rewardCallbackTask != null) {
                rewardCallbackTask.setResult(listener, -4, ErrorMessages.getMessage(-4));
            } else if (listener != null) {
                listener.onError(-4, ErrorMessages.getMessage(-4));
            }
            reportLoadError(adFetchConfig.getSlotId(), -4, ErrorMessages.getMessage(-4), adResponseHandler);
            return;
        }
        // A null or empty ad list ends with error -3.
        if (rewardCallbackTask != null) {
            rewardCallbackTask.setResult(listener, -3, ErrorMessages.getMessage(-3));
        } else if (listener != null) {
            listener.onError(-3, ErrorMessages.getMessage(-3));
        }
        reportLoadError(adFetchConfig.getSlotId(), -3, ErrorMessages.getMessage(-3), adResponseHandler);
    }

    /**
     * Prepares the ad, then picks how completion is signalled: ads LiveMetricsReporter can report
     * complete at once; clickable ads complete when the playable preload calls back, whatever its
     * result, and also go through cacheVideo when supported and eligible; all other ads complete
     * through cacheVideo.
     */
    protected void dispatchAdReady(final Callback2 callback2, AdModel adModel, AdFetchConfig adFetchConfig) {
        prepareLoadedAd(adModel, adFetchConfig);
        if (LiveMetricsReporter.canReport(adModel)) {
            LiveMetricsReporter.reportThirdParty(adModel);
            callback2.onComplete();
        } else if (AdTypeHelper.isClickable(adModel)) {
            PlayableHelper.getInstance().preload(adModel, new PlayableHelper.Callback() {
                @Override
                public void onResult(boolean success) {
                    callback2.onComplete();
                }
            });
            if (!PlayableConfig2.isSupported(adModel) || !AdTypeChecker.isEligible(adModel)) {
                return;
            }
            cacheVideo(adFetchConfig, adModel, callback2);
        } else {
            cacheVideo(adFetchConfig, adModel, callback2);
        }
    }

    /**
     * Sends the download tracking event, then preloads the ad template only for template ads whose
     * template is not ready yet and is present.
     */
    protected void prepareLoadedAd(AdModel adModel, AdFetchConfig adFetchConfig) {
        reportTrack(adFetchConfig.getSlotId(), adModel);
        if (!ConfigSync.isTemplateAd(adModel) || ConfigSync.isTemplateReady(adModel)) {
            return;
        }
        AdModel.AdTemplate template = adModel.getAdTemplate();
        if (template == null) {
            return;
        }
        ConfigSync.preloadTemplate(template.getUrl(), template.getVersion(), null);
    }

    /**
     * Without a primary video nothing happens and onComplete is not called; on API 23 and above
     * VideoLoader gets a request carrying the model and config as extras, and below that
     * RewardVideoPreloader is used.
     */
    public void cacheVideo(final AdFetchConfig adFetchConfig, final AdModel adModel, final Callback2 callback2) {
        if (VideoInfoWrapper.getOrCreatePrimaryVideo(adModel) == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 23) {
            VideoConfig videoConfig = VideoInfoWrapper.buildVideoRequest(1, adModel);
            videoConfig.putExtra(decrypt_string.decrypt(new int[]{33541, 104, 100, 113, 96, 119, 108, 100, 105, 90, 104, 96, 113, 100}), adModel);
            videoConfig.putExtra(decrypt_string.decrypt(new int[]{21311, 94, 91, 96, 76, 83, 80, 75}), adFetchConfig);
            VideoLoader.loadVideo(videoConfig, new Preloader.Listener() {
                @Override
                public void onError(VideoConfig config, int code, String message) {
                    String tag = decrypt_string.decrypt(new int[]{14247, 245, 194, 208, 198, 213, 195, 225, 210, 203, 203, 235, 200, 198, 195, 234, 198, 201, 198, 192, 194, 213});
                    LogUtils.info(tag, decrypt_string.decrypt(new int[]{32309, 103, 80, 66, 84, 71, 81, 115, 64, 89, 89, 121, 90, 82, 15, 21, 118, 84, 86, 93, 80, 81, 21, 84, 81, 21, 90, 91, 99, 92, 81, 80, 90, 101, 71, 80, 89, 90, 84, 81, 115, 84, 92, 89}));
                    // A failed load still counts as ready when the video is already in the cache;
                    // otherwise it returns without onComplete.
                    if (!VideoInfoWrapper.isVideoCached(adModel)) {
                        LogUtils.info(tag, decrypt_string.decrypt(new int[]{59366, 180, 131, 145, 135, 148, 130, 160, 147, 138, 138, 170, 137, 129, 220, 198, 165, 135, 133, 142, 131, 130, 198, 135, 130, 198, 137, 136, 176, 143, 130, 131, 137, 182, 148, 131, 138, 137, 135, 130, 160, 135, 143, 138, 198, 135, 136, 130, 198, 132, 138, 137, 133, 141, 198, 137, 136, 165, 135, 133, 142, 131, 130}));
                        return;
                    }
                    if (callback2 != null) {
                        callback2.onComplete();
                    }
                }

                @Override
                public void onProgress(VideoConfig config, int progress) {
                }

                @Override
                public void onState(VideoConfig config, int code) {
                    LogUtils.info(decrypt_string.decrypt(new int[]{29733, 119, 64, 82, 68, 87, 65, 99, 80, 73, 73, 105, 74, 68, 65, 104, 68, 75, 68, 66, 64, 87}), decrypt_string.decrypt(new int[]{54968, 234, 221, 207, 217, 202, 220, 254, 205, 212, 212, 244, 215, 223, 130, 152, 251, 217, 219, 208, 221, 220, 152, 217, 220, 152, 215, 214, 238, 209, 220, 221, 215, 232, 202, 221, 212, 215, 217, 220, 235, 205, 219, 219, 221, 203, 203}));
                    // Any state update completes the callback, whatever the state code.
                    if (callback2 != null) {
                        callback2.onComplete();
                    }
                }
            });
        } else {
            RewardVideoPreloader.preloadVideo(isFullscreenAd(), adModel, new RewardVideoPreloader.LoadCallback<Object>() {
                @Override
                public void onResult(boolean success, Object result) {
                    String message = decrypt_string.decrypt(new int[]{54996, 176, 187, 163, 186, 184, 187, 181, 176, 244, 162, 189, 176, 177, 187, 244, 178, 189, 184, 177, 238, 244}) + success;
                    LogUtils.debug(decrypt_string.decrypt(new int[]{53260, 94, 105, 123, 109, 126, 104, 74, 121, 96, 96, 64, 99, 109, 104, 65, 109, 98, 109, 107, 105, 126}), message);
                    // The older preloader completes the callback whether or not preloading
                    // succeeded.
                    if (callback2 != null) {
                        callback2.onComplete();
                    }
                }
            });
        }
    }

    /**
     * Writes the error code and message into the handler, attaches a JSON with the cache info, the
     * global identifier and the slot id, then reports it; a JSON failure still reports whatever
     * fields were already added.
     */
    private void reportLoadError(String slotId, int code, String message, AdResponseHandler adResponseHandler) {
        adResponseHandler.setErrorCode(code);
        adResponseHandler.setErrorMessage(message);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(decrypt_string.decrypt(new int[]{36141, 78, 76, 78, 69, 72, 114, 94, 89, 95, 76, 89, 72, 74, 84}), AdCacheStorage.getCacheInfo(isFullscreenAd()));
            jsonObject.put(decrypt_string.decrypt(new int[]{37463, 54, 39, 39, 8, 62, 51}), GlobalInfo.getInstance().getIdentifier());
            jsonObject.put(decrypt_string.decrypt(new int[]{14751, 237, 246, 235}), slotId);
        } catch (Exception ignored) {
            // the error is reported with whatever was put so far
        }
        adResponseHandler.setExtraJson(jsonObject);
        AdResponseHandler.report(adResponseHandler);
    }
}
