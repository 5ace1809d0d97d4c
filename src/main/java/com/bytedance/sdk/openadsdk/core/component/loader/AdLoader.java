/*
 * Loads native, banner and draw ads through one shared requester and turns each response into a
 * list of ad entries for the caller's listener. Each public load method records a start time,
 * builds a StatsRecord, calls the requester with a fixed type code (5, 6 or 9), and on success
 * hands the response to its matching private dispatch method through ThreadUtils2.runByPolicy. The
 * dispatch methods reject an empty response with -3. They wrap each valid model in a controller,
 * may start a video preload for each model, and then either report -4 or log the elapsed time and
 * deliver the list. Every error path tells the listener first, then sets the code on the
 * AdResponseHandler and reports it.
 */
package com.bytedance.sdk.openadsdk.core.component.loader;

import android.content.Context;
import android.text.TextUtils;

import com.bykv.vk.openvk.component.video.api.model.VideoConfig;
import com.bytedance.sdk.openadsdk.core.AdCallback;
import com.bytedance.sdk.openadsdk.core.AdErrorCodes;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.mainthread.MainThreadCallback;
import com.bytedance.sdk.openadsdk.core.config2.AdInfo2;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.config2.AdResponseHandler;
import com.bytedance.sdk.openadsdk.core.config2.StatsRecord;
import com.bytedance.sdk.openadsdk.core.config2.VideoInfoWrapper;
import com.bytedance.sdk.openadsdk.core.util.AdRuntimeUtils;
import com.bytedance.sdk.openadsdk.core.video.playback.VideoLoader;
import com.bytedance.sdk.openadsdk.core.event.EventLogger;
import com.bytedance.sdk.openadsdk.util.AdTypeChecker;
import com.bytedance.sdk.openadsdk.util.ThreadUtils2;
import com.bytedance.sdk.openadsdk.api.model.ad.AdEntry;
import com.bytedance.sdk.openadsdk.api.model.ad.DrawAdEntry;
import com.bytedance.sdk.openadsdk.model.fetch.config.AdFetchConfig;
import com.bytedance.sdk.openadsdk.bridge.callback.ad.loader.BaseDataBridge;
import com.bytedance.sdk.openadsdk.bridge.callback.ad.loader.BaseListBridge;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告加载器：统一处理不同广告类型的请求流程
 */
public class AdLoader {

    /**
     * Volatile so that double-checked locking is sound: a thread that sees a non-null instance
     * also sees the fully constructed object and its requester.
     */
    private static volatile AdLoader instance;

    /**
     * Set once in the constructor from AdSdkContext; every load method sends its request through
     * this same object.
     */
    private final AdCallback adRequester;

    /**
     * The outer check skips the lock once the instance exists; the inner check stops two threads
     * that both passed the outer check from each creating an instance.
     */
    public  static AdLoader getInstance() {
        if (instance == null) {
            synchronized (AdLoader.class) {
                if (instance == null) {
                    instance = new AdLoader();
                }
            }
        }
        return instance;
    }

    private AdLoader() {
        adRequester = AdSdkContext.getInstance();
    }

    /**
     * Returns as soon as the request is issued; results reach the listener later, through either
     * the request's onError or the dispatch method. The code 5 goes to the request and to every
     * NativeVideoController built from the response.
     */
    public void loadNativeAds(final Context context, final AdFetchConfig adFetchConfig, final BaseDataBridge listener) {
        // Taken before the request, so the elapsed time logged on success covers the network round
        // trip plus response processing.
        final long startTime = System.currentTimeMillis();
        StatsRecord stats = new StatsRecord();
        // Only MainThreadCallback listeners supply an update time; for any other listener the
        // StatsRecord keeps its default.
        if (listener != null && listener instanceof MainThreadCallback) {
            stats.updateTime = ((MainThreadCallback) listener).getUpdateTime();
        }
        adRequester.request(adFetchConfig, stats, 5, new AdCallback.AdLoadCallback() {
            @Override
            public void onError(final int errorCode, final String message, final AdResponseHandler handler) {
                listener.dispatchError(errorCode, message);
                handler.setErrorCode(errorCode);
                AdResponseHandler.report(handler);
            }

            @Override
            public void onSuccess(final AdInfo2 adInfo, final AdResponseHandler handler) {
                // The response is processed on whatever thread ThreadUtils2's policy picks rather
                // than directly in the callback; startTime and handler are captured so the later
                // logging and reporting still have them.
                ThreadUtils2.runByPolicy(new Runnable() {
                    @Override
                    public void run() {
                        dispatchNativeResponse(adInfo, context, adFetchConfig, startTime, listener, handler);
                    }
                });
            }
        });
    }

    /**
     * Ad validity and video preload are checked independently per model. For example, with models
     * [A valid, no video URL] and [B invalid, has URL, sub-type enabled], the delivered list is
     * [A] and only B's video is preloaded.
     */
    private void dispatchNativeResponse(final AdInfo2 adInfo,
                                        final Context context,
                                        final AdFetchConfig adFetchConfig,
                                        final long startTime,
                                        final BaseDataBridge listener,
                                        final AdResponseHandler handler) {
        List<AdModel> adList = adInfo.getAdModels();
        // A null or empty model list ends here with -3, before any controller is built or any
        // video preload starts.
        if (adList == null || adList.isEmpty()) {
            listener.dispatchError(-3, AdErrorCodes.getMessage(-3));
            handler.setErrorCode(-3);
            AdResponseHandler.report(handler);
            return;
        }

        List<AdModel> adModels = adList;
        // Sized to the model count because it can hold at most one entry per model.
        List<AdEntry> validList = new ArrayList<>(adModels.size());
        for (AdModel ad : adModels) {
            if (ad.isValidAd()) {
                validList.add(new NativeVideoController(context, ad, 5, adFetchConfig));
            }

            // 占位/视频预载
            if ((AdModel.isPlaceholder(ad) && !AdTypeChecker.isBlankType(ad))
                    || TextUtils.isEmpty(VideoInfoWrapper.getVideoUrl(ad))) {
                // Skips the preload for a placeholder ad that is not of the blank type, and for
                // any ad without a video URL. Such ads may still already be in validList.
                continue;
            }
            // The sub-type is used as a string key in the SDK config. Preloading needs both that
            // key enabled and the global flag on.
            int subType = AdRuntimeUtils.getSubType(ad);
            if (AdSdkContext.getConfig().isEnabled(String.valueOf(subType)) && AdSdkContext.getConfig().isFlagOn()) {
                // Before the preload request is built, player type 1 is set on the primary video
                // and, if present, the secondary video.
                if (VideoInfoWrapper.getOrCreatePrimaryVideo(ad) != null) {
                    VideoInfoWrapper.getOrCreatePrimaryVideo(ad).setPlayerType(1);
                }
                if (VideoInfoWrapper.getSecondaryVideo(ad) != null) {
                    VideoInfoWrapper.getSecondaryVideo(ad).setPlayerType(1);
                }
                // The request is built with code 4. The two extras attach the ad model itself and
                // the slot type, which falls back to 0 when there is no fetch config.
                VideoConfig videoConfig = VideoInfoWrapper.buildVideoRequest(4, ad);
                videoConfig.putExtra(decrypt_string.decrypt(new int[]{56094, 115, 127, 106, 123, 108, 119, 127, 114, 65, 115, 123, 106, 127}), ad);
                videoConfig.putExtra(decrypt_string.decrypt(new int[]{34270, 191, 186, 129, 173, 178, 177, 170}), adFetchConfig != null ? adFetchConfig.getSlotType() : 0);
                // No callback is passed, so the preload's outcome is never observed and delivery
                // of the list never waits for it.
                VideoLoader.loadVideo(videoConfig, null);
            }
        }
        // -4 means the response had ads but none passed isValidAd. Preloads started in the loop
        // are not cancelled.
        if (validList.isEmpty()) {
            listener.dispatchError(-4, AdErrorCodes.getMessage(-4));
            handler.setErrorCode(-4);
            AdResponseHandler.report(handler);
        } else {
            // The event is logged against the first model in the response, which may not be a
            // valid one, with elapsed milliseconds as a string. For example, a start at 1000 and
            // now at 1350 gives "350".
            EventLogger.report(adModels.get(0), AdRuntimeUtils.getTypeLabel(adFetchConfig.getSlotType()), String.valueOf(System.currentTimeMillis() - startTime));
            listener.dispatchAds(validList);
        }
    }

    /**
     * Same flow as loadNativeAds, but it uses type code 6 for the request and for each controller.
     */
    public void loadBannerAds(final Context context, final AdFetchConfig adFetchConfig, final BaseDataBridge listener) {
        final long startTime = System.currentTimeMillis();
        StatsRecord stats = new StatsRecord();
        if (listener != null && listener instanceof MainThreadCallback) {
            stats.updateTime = ((MainThreadCallback) listener).getUpdateTime();
        }
        adRequester.request(adFetchConfig, stats, 6, new AdCallback.AdLoadCallback() {
            @Override
            public void onError(final int errorCode, final String message, final AdResponseHandler handler) {
                listener.dispatchError(errorCode, message);
                handler.setErrorCode(errorCode);
                AdResponseHandler.report(handler);
            }

            @Override
            public void onSuccess(final AdInfo2 adInfo, final AdResponseHandler handler) {
                ThreadUtils2.runByPolicy(new Runnable() {
                    @Override
                    public void run() {
                        dispatchBannerResponse(adInfo, context, adFetchConfig, startTime, listener, handler);
                    }
                });
            }
        });
    }

    /**
     * Identical steps to dispatchNativeResponse, except that the controllers are built with code
     * 6.
     */
    private void dispatchBannerResponse(final AdInfo2 adInfo,
                                        final Context context,
                                        final AdFetchConfig adFetchConfig,
                                        final long startTime,
                                        final BaseDataBridge listener,
                                        final AdResponseHandler handler) {
        List<AdModel> adList = adInfo.getAdModels();
        if (adList == null || adList.isEmpty()) {
            listener.dispatchError(-3, AdErrorCodes.getMessage(-3));
            handler.setErrorCode(-3);
            AdResponseHandler.report(handler);
            return;
        }

        List<AdModel> adModels = adList;
        List<AdEntry> validList = new ArrayList<>(adModels.size());
        for (AdModel ad : adModels) {
            if (ad.isValidAd()) {
                validList.add(new NativeVideoController(context, ad, 6, adFetchConfig));
            }
            if ((AdModel.isPlaceholder(ad) && !AdTypeChecker.isBlankType(ad))
                    || TextUtils.isEmpty(VideoInfoWrapper.getVideoUrl(ad))) {
                continue;
            }
            int subType = AdRuntimeUtils.getSubType(ad);
            if (AdSdkContext.getConfig().isEnabled(String.valueOf(subType)) && AdSdkContext.getConfig().isFlagOn()) {
                if (VideoInfoWrapper.getOrCreatePrimaryVideo(ad) != null) {
                    VideoInfoWrapper.getOrCreatePrimaryVideo(ad).setPlayerType(1);
                }
                if (VideoInfoWrapper.getSecondaryVideo(ad) != null) {
                    VideoInfoWrapper.getSecondaryVideo(ad).setPlayerType(1);
                }
                VideoConfig videoConfig = VideoInfoWrapper.buildVideoRequest(4, ad);
                videoConfig.putExtra(decrypt_string.decrypt(new int[]{63126, 251, 247, 226, 243, 228, 255, 247, 250, 201, 251, 243, 226, 247}), ad);
                videoConfig.putExtra(decrypt_string.decrypt(new int[]{12310, 119, 114, 73, 101, 122, 121, 98}), adFetchConfig != null ? adFetchConfig.getSlotType() : 0);
                VideoLoader.loadVideo(videoConfig, null);
            }
        }
        if (validList.isEmpty()) {
            listener.dispatchError(-4, AdErrorCodes.getMessage(-4));
            handler.setErrorCode(-4);
            AdResponseHandler.report(handler);
        } else {
            EventLogger.report(adModels.get(0), AdRuntimeUtils.getTypeLabel(adFetchConfig.getSlotType()), String.valueOf(System.currentTimeMillis() - startTime));
            listener.dispatchAds(validList);
        }
    }

    /**
     * Same flow as the other loaders, but it uses type code 9 and a BaseListBridge listener that
     * receives DrawAdEntry items.
     */
    public void loadDrawAds(final Context context, final AdFetchConfig adFetchConfig, final BaseListBridge listener) {
        final long startTime = System.currentTimeMillis();
        StatsRecord stats = new StatsRecord();
        if (listener != null && listener instanceof MainThreadCallback) {
            stats.updateTime = ((MainThreadCallback) listener).getUpdateTime();
        }
        adRequester.request(adFetchConfig, stats, 9, new AdCallback.AdLoadCallback() {
            @Override
            public void onError(final int errorCode, final String message, final AdResponseHandler handler) {
                listener.dispatchError(errorCode, message);
                handler.setErrorCode(errorCode);
                AdResponseHandler.report(handler);
            }

            @Override
            public void onSuccess(final AdInfo2 adInfo, final AdResponseHandler handler) {
                ThreadUtils2.runByPolicy(new Runnable() {
                    @Override
                    public void run() {
                        dispatchDrawResponse(adInfo, context, adFetchConfig, startTime, listener, handler);
                    }
                });
            }
        });
    }

    /**
     * Differs from the other dispatch methods in two ways: entries are DrawVideoController
     * instances, and the preload skip depends only on the video URL.
     */
    private void dispatchDrawResponse(final AdInfo2 adInfo,
                                      final Context context,
                                      final AdFetchConfig adFetchConfig,
                                      final long startTime,
                                      final BaseListBridge listener,
                                      final AdResponseHandler handler) {
        List<AdModel> adList = adInfo.getAdModels();
        if (adList == null || adList.isEmpty()) {
            listener.dispatchError(-3, AdErrorCodes.getMessage(-3));
            handler.setErrorCode(-3);
            AdResponseHandler.report(handler);
            return;
        }

        List<AdModel> adModels = adList;
        List<DrawAdEntry> validList = new ArrayList<>(adModels.size());
        for (AdModel ad : adModels) {
            if (ad.isValidAd()) {
                validList.add(new DrawVideoController(context, ad, 9, adFetchConfig));
            }
            // Placeholder ads are not excluded here, so any ad with a video URL can be preloaded
            // if its sub-type is enabled.
            if (TextUtils.isEmpty(VideoInfoWrapper.getVideoUrl(ad))) {
                continue;
            }
            int subType = AdRuntimeUtils.getSubType(ad);
            if (AdSdkContext.getConfig().isEnabled(String.valueOf(subType)) && AdSdkContext.getConfig().isFlagOn()) {
                if (VideoInfoWrapper.getOrCreatePrimaryVideo(ad) != null) {
                    VideoInfoWrapper.getOrCreatePrimaryVideo(ad).setPlayerType(1);
                }
                if (VideoInfoWrapper.getSecondaryVideo(ad) != null) {
                    VideoInfoWrapper.getSecondaryVideo(ad).setPlayerType(1);
                }
                VideoConfig videoConfig = VideoInfoWrapper.buildVideoRequest(4, ad);
                videoConfig.putExtra(decrypt_string.decrypt(new int[]{8683, 134, 138, 159, 142, 153, 130, 138, 135, 180, 134, 142, 159, 138}), ad);
                videoConfig.putExtra(decrypt_string.decrypt(new int[]{26990, 15, 10, 49, 29, 2, 1, 26}), adFetchConfig != null ? adFetchConfig.getSlotType() : 0);
                VideoLoader.loadVideo(videoConfig, null);
            }
        }
        if (validList.isEmpty()) {
            listener.dispatchError(-4, AdErrorCodes.getMessage(-4));
            handler.setErrorCode(-4);
            AdResponseHandler.report(handler);
        } else {
            EventLogger.report(adModels.get(0), AdRuntimeUtils.getTypeLabel(adFetchConfig.getSlotType()), String.valueOf(System.currentTimeMillis() - startTime));
            listener.dispatchAds(validList);
        }
    }
}
