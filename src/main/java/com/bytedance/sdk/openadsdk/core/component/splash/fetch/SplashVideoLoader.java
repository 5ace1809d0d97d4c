/*
 * Makes sure a splash ad's video is available, checking the cache before downloading, and reports
 * through a SplashLoadCallback. loadSplash validates the VideoInfo2 from the params (it must
 * exist, have a URL, and have an md5 or a hash of the URL), builds a VideoConfig from the ad
 * model, and then takes the first path that matches. A cache hit reports success with cacheHit
 * true; a Wi-Fi-only ad type off Wi-Fi fails; video load mode 3 reports success with the video URL
 * and no download; otherwise loadVideoAd starts VideoLoader.loadVideo, whose listener turns state
 * and error events into success or failure. Failures all go through the shared result field.
 */
package com.bytedance.sdk.openadsdk.core.component.splash.fetch;

import android.os.SystemClock;
import android.text.TextUtils;

import com.bykv.vk.openvk.component.video.api.preload.Preloader;
import com.bykv.vk.openvk.component.video.api.model.VideoConfig;
import com.bykv.vk.openvk.component.video.api.model.VideoInfo2;
import com.bytedance.sdk.component.utils.CacheFileUtils;
import com.bytedance.sdk.component.utils.NetworkUtils;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.component.splash.load.control.SplashLoadCallback;
import com.bytedance.sdk.openadsdk.core.component.splash.load.model.SplashNetResult;
import com.bytedance.sdk.openadsdk.core.component.splash.load.model.SplashParams;
import com.bytedance.sdk.openadsdk.core.component.splash.model.SplashResult2;
import com.bytedance.sdk.openadsdk.core.component.splash.load.source.SplashSource;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.config2.VideoInfoWrapper;
import com.bytedance.sdk.openadsdk.core.log.SdkInitializer;
import com.bytedance.sdk.openadsdk.core.video.playback.VideoLoader;
import com.bytedance.sdk.openadsdk.util.CacheDirectories;
import com.common.decrypt_string;

public class SplashVideoLoader implements SplashSource {
    
    /**
     * Shared failure object for this loader; every loadSplash call resets its slot type and
     * material, and every failure passes this same instance to onFailure.
     */
    private SplashResult2 result = new SplashResult2();
    
    @Override
    public void load(SplashParams params, SplashLoadCallback<SplashNetResult, SplashResult2> callback) {
        loadSplash(params, callback);
    }
    
    private void loadSplash(SplashParams params, SplashLoadCallback<SplashNetResult, SplashResult2> callback) {
        // Null params or callback returns silently with no callback.
        if (params == null || callback == null) return;
        result.setSlotType(params.getSlotType());
        result.setMaterial(params.getAdModel());
        final int adType = params.getAdType();
        VideoInfo2 videoInfo = params.getVideoInfo();
        // cached is set to true before any check, so every failure from this loader reports cached
        // true.
        result.setCached(true);
        if (videoInfo == null) {
            result.setSlotType(2);
            result.setCodeId(decrypt_string.decrypt(new int[]{63247, 97, 96, 47, 121, 102, 107, 106, 96, 47, 102, 97, 105, 96}));
            callback.onFailure(result);
            return;
        }
        String url = videoInfo.getUrl();
        if (TextUtils.isEmpty(url)) {
            result.setSlotType(2);
            result.setCodeId(decrypt_string.decrypt(new int[]{49884, 178, 179, 252, 170, 181, 184, 185, 179, 252, 169, 174, 176}));
            callback.onFailure(result);
            return;
        }
        String md5 = videoInfo.getMd5();
        // An empty md5 falls back to the hash of the URL, so this fails only when that hash is
        // also empty; for example, md5 "" with a non-empty URL goes on using
        // CacheFileUtils.md5(url).
        if (TextUtils.isEmpty(TextUtils.isEmpty(md5) ? CacheFileUtils.md5(url) : md5)) {
            result.setSlotType(2);
            result.setCodeId(decrypt_string.decrypt(new int[]{58517, 251, 250, 181, 227, 252, 241, 240, 250, 181, 246, 244, 253, 246, 240, 181, 243, 252, 249, 240, 251, 244, 248, 240}));
            callback.onFailure(result);
            return;
        }
        SdkInitializer.logWarn(decrypt_string.decrypt(new int[]{41377, 242, 209, 205, 192, 210, 201, 254, 231, 212, 205, 205, 237, 200, 207, 202}), decrypt_string.decrypt(new int[]{47030, 124182, 80075, 81520, 77607, 117398, 119014}));
        AdModel adModel = params.getAdModel();
        // A null ad model ends the call after validation without calling the callback.
        if (adModel == null) return;
        boolean isSplashOptEnable = params.isVideoMode();
        // These writes change the VideoInfo2 object owned by params, not a copy: its cache state
        // becomes 1 and a zero buffer size is replaced.
        videoInfo.setCacheState(1);
        // A buffer size of 0 means unset and gets the default 307200 (300 × 1024).
        if (videoInfo.getBufferSize() == 0) {
            videoInfo.setBufferSize(307200);
        }
        VideoConfig videoRequest;
        // The params' video mode picks build mode 2; otherwise mode 3 is used.
        if (isSplashOptEnable) {
            videoRequest = VideoInfoWrapper.buildVideoRequest(2, adModel);
        } else {
            videoRequest = VideoInfoWrapper.buildVideoRequest(3, adModel);
        }
        // The ad model is stored as an extra on the request so that code handling only the
        // VideoConfig can still reach it.
        videoRequest.putExtra(decrypt_string.decrypt(new int[]{39257, 52, 56, 45, 60, 43, 48, 56, 53, 6, 52, 60, 45, 56}), adModel);
        // The start time measures only the cache lookup, and the elapsed time is reported on a
        // hit.
        long start = SystemClock.elapsedRealtime();
        // The cache is chosen by the ad model's ad type, so the same request can miss in another
        // type's cache.
        if (CacheDirectories.getCache(adModel.getAdType()).exists2(videoRequest)) {
            SplashNetResult netResult = new SplashNetResult(params.getAdModel(), params.getSlotType());
            netResult.setVideo(true);
            netResult.setCacheHit(true);
            netResult.setRequestId(params.getRequestId());
            netResult.setLoadTag(params.getRequestTag());
            callback.onSuccess(netResult);
            // Retry times are set to 1 before the hit is reported as a preload success.
            videoRequest.setRetryTimes(1);
            VideoLoader.reportPreloadSuccess(videoRequest, adModel, SystemClock.elapsedRealtime() - start);
            return;
        }
        // The Wi-Fi-only check runs after the cache lookup, so a cached video still succeeds off
        // Wi-Fi.
        if (AdSdkContext.getSettings().isWifiOnly(String.valueOf(adType)) && !NetworkUtils.isWifi(AdSdkContext.getContext())) {
            result.setSlotType(2);
            result.setCodeId(decrypt_string.decrypt(new int[]{3562, 132, 143, 158, 157, 133, 152, 129, 202, 143, 152, 152, 133, 152}));
            callback.onFailure(result);
            return;
        }
        // Load mode 3 reports success without downloading; the result carries the video URL and
        // cacheHit false, leaving playback to fetch the video.
        if (params.getAdModel() != null && params.getAdModel().getVideoLoadMode() == 3) {
            SplashNetResult netResult = new SplashNetResult(params.getAdModel(), params.getSlotType());
            netResult.setVideo(true);
            netResult.setCacheHit(false);
            netResult.setRequestId(params.getRequestId());
            netResult.setLoadTag(params.getRequestTag());
            netResult.setVideoUrl(VideoInfoWrapper.getVideoUrl(params.getAdModel()));
            callback.onSuccess(netResult);
            return;
        }
        com.bykv.vk.openvk.component.video.cache.VideoConfig.notifyListener();
        // The ad model passed here is read again from params; it is the same object checked for
        // null at the top of loadSplash.
        loadVideoAd(videoRequest, params, params.getAdModel(), callback);
    }
    
    private void loadVideoAd(VideoConfig videoRequest, final SplashParams params, AdModel adModel, final SplashLoadCallback<SplashNetResult, SplashResult2> callback) {
        // Any null argument, or an ad model with no primary video, returns without calling the
        // callback.
        if (adModel == null || callback == null || params == null || videoRequest == null) return;
        if (VideoInfoWrapper.getOrCreatePrimaryVideo(adModel) == null) return;
        Preloader.Listener listener = new Preloader.Listener() {
            // Every onState call, whatever its code, reports a success with no media source and
            // cacheHit false.
            @Override
            public void onState(VideoConfig request, int code) {
                if (callback != null) {
                    SplashNetResult netResult = new SplashNetResult(params.getAdModel(), params.getSlotType());
                    netResult.setVideo(true);
                    netResult.setCacheHit(false);
                    netResult.setMediaSource(null);
                    netResult.setRequestId(params.getRequestId());
                    netResult.setLoadTag(params.getRequestTag());
                    callback.onSuccess(netResult);
                }
            }
            
            @Override
            public void onProgress(VideoConfig request, int progress) {
            }

            @Override
            public void onError(VideoConfig request, int errorCode, String errorMsg) {
                if (callback != null) {
                    result.setSlotType(2);
                    result.setCodeId(decrypt_string.decrypt(new int[]{57700, 20, 22, 1, 8, 11, 5, 0, 68, 18, 13, 0, 1, 11, 68, 2, 5, 13, 8}));
                    callback.onFailure(result);
                }
            }
        };
        VideoLoader.loadVideo(videoRequest, listener);
    }
}
