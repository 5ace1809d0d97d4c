package com.bytedance.sdk.openadsdk.core;

import com.bytedance.sdk.component.network.DownloadResponse;
import com.bytedance.sdk.openadsdk.core.config2.AdInfo2;
import com.bytedance.sdk.openadsdk.core.config2.AdLogExtra;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.config2.AdResponseHandler;
import com.bytedance.sdk.openadsdk.core.config2.ItemInfo;
import com.bytedance.sdk.openadsdk.core.config2.MaterialInfo;
import com.bytedance.sdk.openadsdk.core.config2.StatsRecord;
import com.bytedance.sdk.openadsdk.model.fetch.config.AdFetchConfig;

import org.json.JSONObject;

/**
 * The SDK's calls to the ad server: load ads for a slot (plain, pre-cached, splash), follow an
 * ad's click link, send a JSON request, ask for a reward round, and check cached material. The
 * SDK's one implementation is AdManager (AdSdkContext.getInstance()).
 */
public interface AdCallback {

    /** Result of an ad load: the parsed response, or an error code and message. */
    interface AdLoadCallback {
        void onError(int code, String message, AdResponseHandler handler);

        void onSuccess(AdInfo2 info, AdResponseHandler handler);
    }

    /** Result of a plain request. */
    interface LoadCallback<T> {
        /** Told of a failed request; hands on to onError (ToastClickHandler's name for it). */
        default void onFailure(int code, String message) {
            onError(code, message);
        }

        default void onError(int code, String message) {
        }

        void onSuccess(T result);
    }

    /** Result of a reward request. */
    interface Listener {
        void onError(int code, String message);

        void onSuccess(AdResponse.Result result);
    }

    /** Result of a material check, with the time it took and the time the load took. */
    interface MaterialCheckCallback {
        void onResult(boolean success, long usedTime, long loadTime);
    }

    /** Loads ads of adType (5 feed, 6 banner, 7 full screen, 8 reward, 9 draw, ...) for a slot. */
    void request(AdFetchConfig config, StatsRecord stats, int adType, AdLoadCallback callback);

    void loadAds(AdFetchConfig config, StatsRecord stats, int adType, AdLoadCallback callback);

    void fetchAd(AdFetchConfig config, StatsRecord stats, int adType, AdLoadCallback callback);

    /** Loads ads to be cached only. */
    void fetchCachedAd(AdFetchConfig config, StatsRecord stats, int adType, AdLoadCallback callback);

    void loadSplashAd(AdFetchConfig config, StatsRecord stats, int timeoutSeconds, AdLoadCallback callback);

    void requestAd(JSONObject values, Listener listener);

    void requestClickLink(ItemInfo item, String adId, AdLogExtra logExtra, LoadCallback<JSONObject> callback, int mode, long timeoutMillis);

    void request(JSONObject body, LoadCallback<DownloadResponse> callback);

    void checkMaterial(MaterialInfo material, String packageName, MaterialCheckCallback callback);

    /** The material cached for the ad under key, or null. */
    MaterialInfo queryMaterial(AdModel model, String key);

    MaterialInfo findMaterial(AdModel model, String key);
}
