/*
 * Loads splash ad material over the network and reports the outcome through a SplashLoadCallback.
 * load hands off to loadSplash, which takes one of three paths: it reports success at once without
 * any request when the settings give load type 4 for the ad type, it fails when the params carry
 * no MaterialRequest, or it starts VideoPreloader.preloadVideoWithOptions. That preloader's
 * callbacks build a SplashNetResult on success or fill the shared result field on error, and its
 * status listener can report an early partial success for video ads. After a network success, a
 * second preload of the params' video URL may later attach a video response to the SplashNetResult
 * already delivered.
 */
package com.bytedance.sdk.openadsdk.core.component.splash.fetch;

import android.text.TextUtils;

import com.bytedance.sdk.component.net.ResponseInfo;
import com.bytedance.sdk.component.ci.StatusListener;
import com.bytedance.sdk.openadsdk.ats.ATSMethod;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.component.splash.load.control.SplashLoadCallback;
import com.bytedance.sdk.openadsdk.core.component.splash.load.model.SplashNetResult;
import com.bytedance.sdk.openadsdk.core.component.splash.load.model.SplashParams;
import com.bytedance.sdk.openadsdk.core.component.splash.model.SplashResult2;
import com.bytedance.sdk.openadsdk.core.component.splash.load.source.SplashSource;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.image.VideoResponse;
import com.bytedance.sdk.openadsdk.core.log.SdkInitializer;
import com.bytedance.sdk.openadsdk.core.util.StringMapHelper;
import com.bytedance.sdk.openadsdk.core.util.VideoPreloader;
import com.bytedance.sdk.openadsdk.net.MaterialRequest;
import com.bytedance.sdk.openadsdk.util.CacheDirectories;
import com.common.decrypt_string;

import java.util.concurrent.atomic.AtomicBoolean;

public class SplashNetLoader implements SplashSource {
    
    /**
     * One instance per loader, shared by every failure path: each loadSplash call overwrites its
     * slot type, material, code id and cached flag, and this same object is what onFailure
     * receives.
     */
    private SplashResult2 result = new SplashResult2();
    private AtomicBoolean requested = new AtomicBoolean(false);
    
    @Override
    public void load(SplashParams params, SplashLoadCallback<SplashNetResult, SplashResult2> callback) {
        loadSplash(params, callback);
    }
    
    private void loadSplash(SplashParams params, SplashLoadCallback<SplashNetResult, SplashResult2> callback) {
        // With null params or callback the method returns without calling anything, so the caller
        // never hears back.
        if (params == null || callback == null) return;
        // Slot type and material are filled before any branch so that failure results carry them;
        // each failure path then replaces the slot type with 2.
        result.setSlotType(params.getSlotType());
        result.setMaterial(params.getAdModel());
        // Load type 4 skips the network entirely: the success result holds only the ad model, slot
        // type and request identifiers, with no response, headers or timing.
        if (AdSdkContext.getSettings().getSplashLoadType(params.getAdType()) == 4) {
            SplashNetResult netResult = new SplashNetResult(params.getAdModel(), params.getSlotType());
            netResult.setVideo(false);
            netResult.setRequestId(params.getRequestId());
            netResult.setRequestTag(params.getRequestTag());
            callback.onSuccess(netResult);
            return;
        }
        MaterialRequest materialRequest = params.getMaterialRequest();
        // Without a MaterialRequest there is nothing to fetch, so the call fails with slot type 2
        // and cached false.
        if (materialRequest == null) {
            result.setSlotType(2);
            result.setCodeId(decrypt_string.decrypt(new int[]{52803, 42, 46, 34, 36, 38, 99, 49, 38, 50, 54, 38, 48, 55, 99, 37, 34, 42, 47}));
            result.setCached(false);
            callback.onFailure(result);
            return;
        }
        // params.getAdModel() must be non-null here, because its ad id is read to build the log
        // message.
        String msg = decrypt_string.decrypt(new int[]{24508, 68892, 118977, 67906, 77307, 74396, 80108, 156}) + params.getAdModel().getAdId();
        SdkInitializer.logWarn(decrypt_string.decrypt(new int[]{20214, 165, 134, 154, 151, 133, 158, 169, 176, 131, 154, 154, 186, 159, 152, 157}), msg);
        // Width, height and video URL are copied into finals so the anonymous callbacks below can
        // use them.
        final int width = params.getWidth();
        final int height = params.getHeight();
        final String VIDEO_URL = params.getVideoUrl();
        VideoPreloader.preloadVideoWithOptions(materialRequest, width, height, new VideoPreloader.PreloadCallback() {
            @Override
            public void onSuccess(VideoResponse videoResponse, ResponseInfo responseMeta) {
                // The result wraps the downloaded response together with the params' ad model,
                // slot type, request id and request tag.
                SplashNetResult netResult = new SplashNetResult(videoResponse, params.getAdModel(), params.getSlotType());
                netResult.setVideo(false);
                netResult.setRequestId(params.getRequestId());
                netResult.setLoadTag(params.getRequestTag());
                // responseMeta may be null, in which case headers, status code and timing all stay
                // unset; timing is copied only when the timing object itself is present.
                if (responseMeta != null) {
                    netResult.setHeaders(responseMeta.getHeaders());
                    netResult.setStatusCode(responseMeta.getStatusCode());
                    netResult.setPreferredValue(StringMapHelper.getPreferredValue(responseMeta.getHeaders()));
                    if (responseMeta.getTiming() != null) {
                        netResult.setSendTime(responseMeta.getTiming().getSendTime());
                        netResult.setReceiveTime(responseMeta.getTiming().getReceiveTime());
                        netResult.setTotalTime(responseMeta.getTiming().getTotalTime());
                    }
                }
                // Success is reported before the secondary video preload starts, so the caller
                // already holds netResult when preloadVideo's callback may later call
                // setVideoResponse on it.
                callback.onSuccess(netResult);
                preloadVideo(VIDEO_URL, width, netResult);
            }
            
            @Override
            public void onReady() {
            }
            
            @Override
            public void onError() {
                // A network error reuses the shared result field, marking it slot type 2 and not
                // cached.
                result.setSlotType(2);
                result.setCodeId(decrypt_string.decrypt(new int[]{13270, 186, 185, 183, 178, 246, 191, 187, 183, 177, 179, 246, 176, 183, 191, 186}));
                result.setCached(false);
                callback.onFailure(result);
            }
        }, CacheDirectories.getLogDir(), 4, new StatusListener() {
            // Reports an early success for video ads once the request reaches status 3.
            @Override
            @ATSMethod(1)
            public void onStatusChanged(int key, Object obj) {
                // isVideoAd limits this to image modes 3 and 4; the result is flagged partial and
                // not complete, and nothing here stops the regular onSuccess from following later.
                if (key == 3 && isVideoAd(params)) {
                    SplashNetResult netResult = new SplashNetResult(params.getAdModel(), params.getSlotType());
                    netResult.setVideo(false);
                    netResult.setRequestId(params.getRequestId());
                    netResult.setRequestTag(params.getRequestTag());
                    netResult.setPartial(true);
                    netResult.setComplete(false);
                    callback.onEarlySuccess(netResult);
                }
            }
        }, true);
    }
    
    /**
     * Returns true only for an ad model whose image mode is 3 or 4; a null params object or null
     * ad model gives false.
     */
    private boolean isVideoAd(SplashParams params) {
        if (params == null) return false;
        AdModel ad = params.getAdModel();
        if (ad == null) return false;
        int type = ad.getImageMode();
        return type == 3 || type == 4;
    }
    
    /**
     * Preloads the params' video URL and, if the response is valid, attaches it to the
     * already-delivered netResult; an empty or null URL does nothing, and errors are ignored so
     * the result then keeps no video response.
     */
    private void preloadVideo(String videoUrl, int width, final SplashNetResult result) {
        if (TextUtils.isEmpty(videoUrl)) return;
        MaterialRequest materialRequest2 = new MaterialRequest(videoUrl, decrypt_string.decrypt(new int[]{47199}));
        // The width is passed for both dimensions.
        VideoPreloader.preloadVideo(materialRequest2, width, width, new VideoPreloader.PreloadCallback() {
            @Override
            public void onSuccess(VideoResponse response, ResponseInfo meta) {
                if (response.isValid()) {
                    result.setVideoResponse(response);
                }
            }
            
            @Override
            public void onReady() {
            }
            
            @Override
            public void onError() {
            }
        }, CacheDirectories.getLogDir());
    }
}
