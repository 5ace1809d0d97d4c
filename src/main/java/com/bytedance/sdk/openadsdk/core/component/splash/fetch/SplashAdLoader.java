/*
 * Serves splash ads from SplashMaterialManager's cache. load records the slot, checks its
 * availability and limits, then loads the cached result. When caching is enabled in settings, the
 * cached material is verified through AdCallback.checkMaterial before success is reported;
 * otherwise any result with an ad model succeeds. Every failure goes through one shared
 * SplashResult2 whose slot type and code id are overwritten each time, and error codes 0 and 2 are
 * set only by the availability checks.
 */
package com.bytedance.sdk.openadsdk.core.component.splash.fetch;

import com.bytedance.sdk.openadsdk.core.AdCallback;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.component.splash.SplashCleaner;
import com.bytedance.sdk.openadsdk.core.component.splash.SplashMaterialManager;
import com.bytedance.sdk.openadsdk.core.component.splash.common.loader.ResultCallback;
import com.bytedance.sdk.openadsdk.core.component.splash.model.SplashRequest;
import com.bytedance.sdk.openadsdk.core.component.splash.model.SplashResult;
import com.bytedance.sdk.openadsdk.core.component.splash.model.SplashResult2;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.model.fetch.config.AdFetchConfig;
import com.common.decrypt_string;

/**
 * 开屏广告加载器，通过 SplashMaterialManager 获取广告
 */
public class SplashAdLoader {

    private SplashResult2 splashResult = new SplashResult2();
    private SplashMaterialManager splashRequest;
    private AdFetchConfig adInfo;
    private String slotId;
    /**
     * Read once in the constructor, so a later settings change affects only loaders created after
     * it.
     */
    private boolean cacheEnabled;

    /**
     * 构造函数
     * @param splashMaterialManager 开屏物料管理器
     */
    public SplashAdLoader(SplashMaterialManager splashMaterialManager) {
        this.splashRequest = splashMaterialManager;
        this.cacheEnabled = AdSdkContext.getSettings().isCacheEnabled();
    }

    /**
     * 加载广告
     * @param splashParams 请求参数
     * @param adLoadCallback 回调
     */
    public void load(SplashRequest splashParams, final ResultCallback<SplashResult, SplashResult2> adLoadCallback) {
        // A null request or callback returns silently, and no callback is made.
        if (splashParams == null || adLoadCallback == null) {
            return;
        }

        splashResult.setMuted(true);
        // adInfo and slotId are stored before the checks because isSlotAvailable and requestSplash
        // read them from these fields.
        this.adInfo = splashParams.getAdSlot();
        this.slotId = splashParams.getSlotId();

        // 检查开屏位可用性
        if (!isSlotAvailable()) {
            adLoadCallback.onFailure(splashResult);
            return;
        }

        // 执行广告请求
        requestSplash(slotId, adLoadCallback);
    }

    /**
     * 检查是否可继续请求
     * @return 是否可继续请求
     */
    private boolean isSlotAvailable() {
        // Availability is checked first. An unavailable slot fails with error code 0 and a limited
        // one with error code 2, and both use slot type 1.
        if (!splashRequest.isAvailable(slotId)) {
            splashResult.setErrorCode(0);
            splashResult.setSlotType(1);
            splashResult.setCodeId(decrypt_string.decrypt(new int[]{49527, 25, 24, 87, 20, 22, 20, 31, 18}));
            return false;
        }

        if (splashRequest.isLimited(adInfo, true)) {
            splashResult.setErrorCode(2);
            splashResult.setSlotType(1);
            splashResult.setCodeId(decrypt_string.decrypt(new int[]{36743, 228, 230, 228, 239, 226, 167, 226, 255, 247, 238, 245, 226, 227}));
            return false;
        }

        return true;
    }

    /**
     * 请求开屏广告
     * @param slotId 开屏位 ID
     * @param callback 结果回调
     */
    private void requestSplash(String slotId, final ResultCallback<SplashResult, SplashResult2> callback) {
        // The slot config is captured now, so the asynchronous callbacks use the config of this
        // load even if a later load replaces adInfo.
        final AdFetchConfig slotConfig = adInfo;
        splashRequest.loadCache(slotId, new SplashMaterialManager.CacheCallback() {
            @Override
            public void onLoaded(SplashResult result) {
                // With caching enabled, the result goes through material verification. Otherwise
                // it succeeds as soon as it has an ad model, and a missing result and a missing
                // model fail with different code ids.
                if (cacheEnabled) {
                    verifyAndShow(result, slotConfig, callback);
                } else {
                    // 只有在有数据时才返回成功
                    if (result == null || result.getAdModel() == null) {
                        if (result == null) {
                            splashResult.setSlotType(1);
                            splashResult.setCodeId(decrypt_string.decrypt(new int[]{7245, 35, 34, 109, 44, 41, 109, 32, 34, 41, 40, 33, 109, 46, 44, 46, 37, 40}));
                            callback.onFailure(splashResult);
                        } else if (result.getAdModel() == null) {
                            splashResult.setSlotType(1);
                            splashResult.setCodeId(decrypt_string.decrypt(new int[]{49235, 61, 60, 115, 32, 35, 63, 50, 32, 59, 115, 62, 50, 39, 54, 33, 58, 50, 63}));
                            callback.onFailure(splashResult);
                        }
                    } else {
                        callback.onSuccess(result);
                    }
                }
            }

            @Override
            public void onFailed() {
                // A failed cache load is reported with slot type 1.
                splashResult.setSlotType(1);
                splashResult.setCodeId(decrypt_string.decrypt(new int[]{49925, 117, 100, 119, 118, 96, 37, 104, 100, 113, 96, 119, 108, 100, 105, 37, 99, 100, 108, 105}));
                callback.onFailure(splashResult);
            }
        });
    }

    /**
     * 校验广告物料后回调结果
     * @param result 开屏结果
     * @param slotConfig the slot config of the load this result answers
     * @param callback 结果回调
     */
    private void verifyAndShow(SplashResult result, final AdFetchConfig slotConfig, final ResultCallback<SplashResult, SplashResult2> callback) {
        // A null callback returns silently, while a missing result or model is reported as a
        // failure with slot type 1.
        if (result == null || result.getAdModel() == null || callback == null) {
            if (callback != null && (result == null || result.getAdModel() == null)) {
                splashResult.setSlotType(1);
                splashResult.setCodeId(decrypt_string.decrypt(new int[]{60907, 136, 131, 142, 136, 128, 203, 152, 142, 153, 157, 142, 153, 203, 136, 138, 136, 131, 142, 203, 142, 153, 153, 132, 153}));
                callback.onFailure(splashResult);
            }
            return;
        }

        AdModel data = result.getAdModel();
        // The ad's material info and package name are checked asynchronously, and the outcome
        // decides between success and failure in the callback below.
        AdSdkContext.getAdCallback().checkMaterial(data.getMaterialInfo(), data.getPackageName(), new AdCallback.MaterialCheckCallback() {
            @Override
            public void onResult(boolean success, long usedTime, long loadTime) {
                // The check outcome and its timings are reported for both success and failure
                // before the result callback runs.
                SplashCleaner.reportMaterialCheck(slotConfig, success, usedTime, loadTime);
                if (success) {
                    callback.onSuccess(result);
                } else {
                    // A failed verification uses slot type 22 and records the time the check took.
                    splashResult.setSlotType(22);
                    splashResult.setCodeId(decrypt_string.decrypt(new int[]{41931, 168, 163, 174, 168, 160, 235, 184, 174, 185, 189, 174, 185, 235, 168, 170, 168, 163, 174, 235, 190, 165, 170, 189, 170, 162, 167, 170, 169, 167, 174}));
                    splashResult.setUsedTime(usedTime);
                    callback.onFailure(splashResult);
                }
            }
        });
    }
}
