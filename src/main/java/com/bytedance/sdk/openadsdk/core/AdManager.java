package com.bytedance.sdk.openadsdk.core;

import android.text.TextUtils;
import android.util.Pair;

import com.bytedance.sdk.component.download.cache.AbstractRequest;
import com.bytedance.sdk.component.download.cache.HttpRequest;
import com.bytedance.sdk.component.adexpress.template.cache.TemplateCache3;
import com.bytedance.sdk.component.download.callback.RequestCallback;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.component.network.DownloadResponse;
import com.bytedance.sdk.openadsdk.bridge.CoreBridge;
import com.bytedance.sdk.openadsdk.core.cache2.AdResponseParser;
import com.bytedance.sdk.openadsdk.core.cache2.DeviceInfoCollector;
import com.bytedance.sdk.openadsdk.core.config2.AdInfo2;
import com.bytedance.sdk.openadsdk.core.config2.AdLogExtra;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.config2.AdResponseHandler;
import com.bytedance.sdk.openadsdk.core.config2.ItemInfo;
import com.bytedance.sdk.openadsdk.core.config2.JsonHolder;
import com.bytedance.sdk.openadsdk.core.config2.MaterialInfo;
import com.bytedance.sdk.openadsdk.core.config2.StatsRecord;
import com.bytedance.sdk.openadsdk.core.frequency.FrequencyManager;
import com.bytedance.sdk.openadsdk.core.http.NetworkManager;
import com.bytedance.sdk.openadsdk.core.nativeexpress.cache.ExpressCacheLoader;
import com.bytedance.sdk.openadsdk.core.preload.MaterialPreloader;
import com.bytedance.sdk.openadsdk.core.settings.AdConfigManager;
import com.bytedance.sdk.openadsdk.info.ReportHelper;
import com.bytedance.sdk.openadsdk.model.fetch.config.AdFetchConfig;
import com.bytedance.sdk.openadsdk.security.token.SecurityTokenManager;
import com.common.decrypt_string;

import java.io.IOException;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The SDK's client of the ad server. Every request is a JSON POST to the server that the settings
 * name (AdConfigManager.getPrimaryHost, a full URL; tests point it at a server on this machine).
 * Ad loads send the slot, the ad type, the device info (DeviceInfoCollector) and the app list, and
 * hand the parsed response on as an AdInfo2; a slot loaded too often (FrequencyManager) is refused
 * before anything is sent. Each request carries the security library's signature headers.
 * Materials that a load brings are kept by ad and key for later checks.
 */
public class AdManager implements AdCallback {

    /** The server answered, but with no ads. */
    public static final int ERROR_NO_AD = 20001;
    /** No server is set, or the request failed on the way. */
    public static final int ERROR_NETWORK = 601;
    /** The response could not be parsed. */
    public static final int ERROR_PARSE = 602;
    /** Too many loads in the frequency window. */
    public static final int ERROR_FREQUENCY = 40029;

    static final String PATH_AD = "/ads";
    static final String PATH_REWARD = "/reward";
    static final String PATH_CLICK = "/click";

    private static volatile AdManager instance;

    private final Map<String, MaterialInfo> materials = new ConcurrentHashMap<>();

    public static AdManager getInstance() {
        if (instance == null) {
            synchronized (AdManager.class) {
                if (instance == null) {
                    instance = new AdManager();
                }
            }
        }
        return instance;
    }

    AdConfigManager settings() {
        return AdSdkContext.getSettings();
    }

    /** The server's base URL, without a trailing slash, or null when none is set. */
    String serverUrl() {
        String host = settings().getPrimaryHost();
        if (TextUtils.isEmpty(host)) {
            return null;
        }
        return host.endsWith("/") ? host.substring(0, host.length() - 1) : host;
    }

    /** POSTs body to path and hands the answer's JSON (decoded by AdResponseParser) on. */
    void post(String path, JSONObject body, String adId, final LoadCallback<JSONObject> callback) {
        String base = serverUrl();
        if (base == null) {
            callback.onFailure(ERROR_NETWORK, "no ad server set");
            return;
        }
        final String id = adId;
        HttpRequest request = newSignedRequest(base + path, body);
        request.enqueue(new RequestCallback() {
            @Override
            public void onResponse(AbstractRequest r, DownloadResponse response) {
                if (response == null || !response.isSuccess()) {
                    callback.onFailure(ERROR_NETWORK, response == null ? "no response" : "status " + response.getCode());
                    return;
                }
                Pair<Boolean, JSONObject> parsed = AdResponseParser.parseNetworkResponse(response, id, true);
                if (parsed == null || parsed.second == null) {
                    callback.onFailure(ERROR_PARSE, "bad response");
                    return;
                }
                callback.onSuccess(parsed.second);
            }

            @Override
            public void onFailure(AbstractRequest r, IOException e) {
                callback.onFailure(ERROR_NETWORK, e == null ? "request failed" : e.getMessage());
            }
        });
    }

    /**
     * A JSON POST to url (as the host's bridge may rewrite it, with its headers), with the signature
     * headers the security library gives for it.
     */
    private static HttpRequest newSignedRequest(String url, JSONObject body) {
        HttpRequest request = NetworkManager.getInstance().newRequest();
        url = CoreBridge.resolveUrl(request, url);
        request.setUrl(url);
        request.setBodyJson(body);
        SdkManager sdk = SdkManager.getInstance();
        request.putHeaders(SecurityTokenManager.getInstance(sdk.getAppId(), sdk.getAdInfoItem())
                .signRequest(url, body.toString().getBytes()));
        return request;
    }

    JSONObject buildAdRequest(AdFetchConfig config, StatsRecord stats, int adType) {
        JSONObject body = new JSONObject();
        try {
            body.put("ad_type", adType);
            body.put("slot", config == null ? new JSONObject() : config.toJson());
            body.put("request_id", stats == null ? "" : stats.sessionId);
            body.put("sdk_version", SdkInfo.VERSION);
            if (stats != null && stats.extraData != null) {
                body.put("extra", stats.extraData);
            }
            if (AdSdkContext.getContext() != null) {
                body.put("package_name", AdSdkContext.getContext().getPackageName());
                body.put("device", DeviceInfoCollector.buildInfo(AdSdkContext.getContext(), adType));
                ReportHelper.putAdArray(AdSdkContext.getContext(), body);
            }
        } catch (Exception ignored) {
            // the fields above are plain values
        }
        return body;
    }

    @Override
    public void request(final AdFetchConfig config, final StatsRecord stats, final int adType, final AdLoadCallback callback) {
        if (callback == null) {
            return;
        }
        final AdResponseHandler handler = new AdResponseHandler();
        handler.setConfig(config);
        handler.setStartTime(System.currentTimeMillis());
        String slotId = config == null ? null : config.getSlotId();
        if (FrequencyManager.getInstance().isLimited(slotId)) {
            finish(handler, ERROR_FREQUENCY, "too many requests");
            callback.onError(ERROR_FREQUENCY, "too many requests", handler);
            return;
        }
        post(PATH_AD, buildAdRequest(config, stats, adType), slotId, new LoadCallback<JSONObject>() {
            @Override
            public void onFailure(int code, String message) {
                finish(handler, code, message);
                callback.onError(code, message, handler);
            }

            @Override
            public void onSuccess(JSONObject json) {
                AdInfo2 info = AdInfo2.parse(json, config);
                if (info == null || info.getAdList() == null || info.getAdList().isEmpty()) {
                    finish(handler, ERROR_NO_AD, "no ad");
                    callback.onError(ERROR_NO_AD, "no ad", handler);
                    return;
                }
                for (AdModel model : info.getAdList()) {
                    MaterialInfo material = model.getMaterialInfo();
                    if (material != null) {
                        materials.put(materialKey(model, model.getPackageName()), material);
                    }
                    // The ad's action template goes into the cache type the express info builder reads.
                    ExpressCacheLoader.getInstance().fetchTemplate(model.getActionInfo(), null, decrypt_string.decrypt(new int[]{53638, 231, 226}));
                }
                MaterialPreloader.preload(info.getAdList(), PRELOAD_LOG);
                finish(handler, 0, null);
                callback.onSuccess(info, handler);
            }
        });
    }

    /** Logs how the templates of loaded ads were prefetched. */
    private static final TemplateCache3.Callback2 PRELOAD_LOG = new TemplateCache3.Callback2() {
        @Override
        public void onSuccess() {
            LogUtils.d("AdManager", "ad templates prefetched");
        }

        @Override
        public void onFailure() {
            LogUtils.d("AdManager", "ad templates not prefetched");
        }
    };

    private static void finish(AdResponseHandler handler, int code, String message) {
        handler.setEndTime(System.currentTimeMillis());
        handler.setDuration(handler.getEndTime() - handler.getStartTime());
        handler.setErrorCode(code);
        handler.setMessage(message);
    }

    @Override
    public void loadAds(AdFetchConfig config, StatsRecord stats, int adType, AdLoadCallback callback) {
        request(config, stats, adType, callback);
    }

    @Override
    public void fetchAd(AdFetchConfig config, StatsRecord stats, int adType, AdLoadCallback callback) {
        request(config, stats, adType, callback);
    }

    @Override
    public void fetchCachedAd(AdFetchConfig config, StatsRecord stats, int adType, AdLoadCallback callback) {
        request(config, stats, adType, callback);
    }

    /** Splash ads are type 3. */
    @Override
    public void loadSplashAd(AdFetchConfig config, StatsRecord stats, int timeoutSeconds, AdLoadCallback callback) {
        request(config, stats, 3, callback);
    }

    @Override
    public void requestAd(JSONObject values, final Listener listener) {
        if (listener == null) {
            return;
        }
        post(PATH_REWARD, values == null ? new JSONObject() : values, null, new LoadCallback<JSONObject>() {
            @Override
            public void onFailure(int code, String message) {
                listener.onError(code, message);
            }

            @Override
            public void onSuccess(JSONObject json) {
                listener.onSuccess(AdResponse.Result.create(json, null, null));
            }
        });
    }

    @Override
    public void requestClickLink(ItemInfo item, String adId, AdLogExtra logExtra, LoadCallback<JSONObject> callback, int mode, long timeoutMillis) {
        if (callback == null) {
            return;
        }
        JSONObject body = new JSONObject();
        try {
            body.put("ad_id", adId);
            body.put("mode", mode);
            body.put("timeout", timeoutMillis);
            if (logExtra != null) {
                body.put("log_extra", logExtra.toString());
            }
            if (item != null) {
                body.put("item", item.toJson());
            }
        } catch (Exception ignored) {
            // the fields above are plain values
        }
        post(PATH_CLICK, body, adId, callback);
    }

    @Override
    public void request(JSONObject body, final LoadCallback<DownloadResponse> callback) {
        String base = serverUrl();
        if (callback == null) {
            return;
        }
        if (base == null) {
            callback.onFailure(ERROR_NETWORK, "no ad server set");
            return;
        }
        HttpRequest request = newSignedRequest(base + PATH_AD, body == null ? new JSONObject() : body);
        request.enqueue(new RequestCallback() {
            @Override
            public void onResponse(AbstractRequest r, DownloadResponse response) {
                callback.onSuccess(response);
            }

            @Override
            public void onFailure(AbstractRequest r, IOException e) {
                callback.onFailure(ERROR_NETWORK, e == null ? "request failed" : e.getMessage());
            }
        });
    }

    private static String materialKey(AdModel model, String key) {
        return (model == null ? "" : model.getAdId()) + "|" + (key == null ? "" : key);
    }

    /** Tells whether the material of an ad is still valid, with the time the check took. */
    @Override
    public void checkMaterial(MaterialInfo material, String packageName, MaterialCheckCallback callback) {
        if (callback == null) {
            return;
        }
        long start = System.currentTimeMillis();
        boolean ok = material != null && material.isValid();
        long used = System.currentTimeMillis() - start;
        callback.onResult(ok, used, material == null ? 0L : material.getLoadTime());
    }

    @Override
    public MaterialInfo queryMaterial(AdModel model, String key) {
        MaterialInfo info = materials.get(materialKey(model, key));
        if (info == null && model != null) {
            info = model.getMaterialInfo();
        }
        return info;
    }

    @Override
    public MaterialInfo findMaterial(AdModel model, String key) {
        return queryMaterial(model, key);
    }

    // ---- settings read through the ad manager ----

    public int getMaxCacheCount() {
        return settings().getSettings().optInt("max_cache_count", 20);
    }

    public JSONObject getTemplateConfig(int type) {
        JSONObject templates = settings().getSettings().optJSONObject("template_config");
        return templates == null ? null : templates.optJSONObject(String.valueOf(type));
    }

    public JSONObject getFeatureConfig() {
        return settings().getSettings().optJSONObject("feature_config");
    }

    public JsonHolder getJsonHolder() {
        JSONObject o = settings().getSettings().optJSONObject("web_resources");
        return JsonHolder.parse(o == null ? "{}" : o.toString());
    }

    public boolean isAppAllowed(String appId) {
        JSONArray blocked = settings().getSettings().optJSONArray("blocked_apps");
        if (blocked == null || appId == null) {
            return true;
        }
        for (int i = 0; i < blocked.length(); i++) {
            if (appId.equals(blocked.optString(i))) {
                return false;
            }
        }
        return true;
    }

    public boolean isAllowed(String subType) {
        return settings().isEnabled(subType);
    }

    public boolean isCompatMode() {
        return settings().getSettings().optInt("compat_mode", 0) == 1;
    }

    public Set<String> getSchemeSet() {
        Set<String> schemes = new HashSet<>();
        JSONArray arr = settings().getSettings().optJSONArray("schemes");
        if (arr != null) {
            for (int i = 0; i < arr.length(); i++) {
                schemes.add(arr.optString(i));
            }
        }
        return schemes;
    }

    public boolean isEncryptEnabled() {
        return settings().getSettings().optInt("encrypt", 0) == 1;
    }

    public boolean isDeviceLevelEnabled() {
        return settings().getSettings().optInt("device_level", 0) == 1;
    }

    public boolean isDeviceScoreEnabled() {
        return settings().getSettings().optInt("device_score", 0) == 1;
    }

    public String getScriptTemplate() {
        return settings().getSettings().optString("script_template", "");
    }

    /** In limited mode the SDK shows no ads that need intervals or limits. */
    public boolean isLimitedMode() {
        return settings().getSettings().optInt("limited_mode", 0) == 1;
    }

    public String getConfigValue() {
        return settings().getSettings().optString("config_value", "");
    }
}
