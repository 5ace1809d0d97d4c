/*
 * Requests a splash ad through the SDK-wide AdCallback and turns the answer into either a
 * SplashResult with timing data or a failure reported through the fetcher's single SplashResult2.
 * That failure object is reused across calls, so each failure overwrites the fields set by the one
 * before it.
 */
package com.bytedance.sdk.openadsdk.core.component.splash.fetch;

import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.core.AdCallback;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.component.splash.common.loader.ResultCallback;
import com.bytedance.sdk.openadsdk.core.component.splash.model.SplashRequest;
import com.bytedance.sdk.openadsdk.core.component.splash.model.SplashResult;
import com.bytedance.sdk.openadsdk.core.component.splash.model.SplashResult2;
import com.bytedance.sdk.openadsdk.core.config2.AdInfo2;
import com.bytedance.sdk.openadsdk.core.config2.AdResponseHandler;
import com.common.decrypt_string;

public class SplashAdFetcher {

    private SplashResult2 splashResult = new SplashResult2();
    private final AdCallback adManager;
    /**
     * Passed unchanged to loadSplashAd on every request; nothing here ever changes it.
     */
    private int timeout = 3;

    public SplashAdFetcher() {
        this.adManager = AdSdkContext.getAdCallback();
    }

    public void fetchAd(final SplashRequest splashParams, final ResultCallback<SplashResult, SplashResult2> adLoadCallback) {
        // Without an ad manager or a request, the call returns silently and the callback is never
        // invoked.
        if (adManager == null || splashParams == null) {
            return;
        }

        splashResult.setMuted(false);
        adManager.loadSplashAd(splashParams.getAdSlot(), splashParams.getLoadParams(), timeout,
                new AdCallback.AdLoadCallback() {
                    @Override
                    public void onError(int errorCode, String message, AdResponseHandler handler) {
                        // The error code is stored as the slot type, and the splash type falls
                        // back to 0 when no handler is given.
                        splashResult.setSlotType(errorCode);
                        splashResult.setSplashType(handler != null ? handler.getSplashType() : 0);
                        // A null or empty message is replaced with a fixed text, so the code id is
                        // never empty.
                        String errMsg = TextUtils.isEmpty(message) ? decrypt_string.decrypt(new int[]{53722, 182, 181, 187, 190, 250, 187, 190, 250, 191, 168, 168, 181, 168}) : message;
                        splashResult.setCodeId(errMsg);
                        adLoadCallback.onFailure(splashResult);
                    }

                    @Override
                    public void onSuccess(AdInfo2 info, AdResponseHandler handler) {
                        // A missing response or ad list is reported as a failure with slot type 1,
                        // even though the request itself succeeded.
                        if (info == null || info.getAdList() == null) {
                            splashResult.setSlotType(1);
                            splashResult.setCodeId(decrypt_string.decrypt(new int[]{42329, 55, 54, 121, 56, 61, 121, 54, 43, 121, 52, 56, 45, 60, 43, 48, 56, 53}));
                            adLoadCallback.onFailure(splashResult);
                        } else {
                            SplashResult result = new SplashResult(info, false);
                            // Request and parse timings come from the response handler, while the
                            // creation time and request id are copied from the original request.
                            result.setRequestStartTime(handler.getRequestStartTime());
                            result.setRequestEndTime(handler.getRequestEndTime());
                            result.setParseStartTime(handler.getParseStartTime());
                            result.setParseEndTime(handler.getParseEndTime());
                            result.setCreateTime(splashParams.getCreateTime());
                            result.setRequestId(splashParams.getRequestId());
                            adLoadCallback.onSuccess(result);
                        }
                    }
                });
    }
}
