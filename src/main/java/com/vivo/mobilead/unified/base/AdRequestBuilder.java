package com.vivo.mobilead.unified.base;

import com.vivo.ad.model.AdError;
import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.net.AdListCallback;
import com.vivo.mobilead.net.AdListFetchTask;
import com.vivo.mobilead.unified.base.callbacks.AdLoadCallback;
import com.vivo.mobilead.util.TaskExecutor;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * One ad request of a loader: its parameters, then call() fetches the ad list from the ad server
 * (AdListFetchTask) and hands it to the listener with the request's start time as task id. A
 * request that takes longer than its timeout fails with 40212.
 */
public class AdRequestBuilder implements java.util.concurrent.Callable<List<AdInfo>> {
    static final int ERROR_TIMEOUT = 40212;
    static final int ERROR_REQUEST = 40216;

    private String requestId;
    private int adType;
    private int materialType;
    private String positionId;
    private String packageName;
    private long timeout = 10000L;
    private int renderStyle = -1;
    private String sourceAppend;
    private int renderType;
    private int flags;
    private boolean allowCache = true;
    private int floorPrice;
    private String wxAppId;
    private boolean wxApiSupported;
    private int browserVersion;
    private Map<String, String> extras;
    private int uiVersion;
    private int adCount = 1;
    private AdLoadCallback listener;

    /** A new request. */
    public static AdRequestBuilder getInstance() {
        return new AdRequestBuilder();
    }

    public AdRequestBuilder setRequestId(String requestId) {
        this.requestId = requestId;
        return this;
    }

    public AdRequestBuilder setAdType(int adType) {
        this.adType = adType;
        return this;
    }

    public AdRequestBuilder setMaterialType(int materialType) {
        this.materialType = materialType;
        return this;
    }

    public AdRequestBuilder setPositionId(String positionId) {
        this.positionId = positionId;
        return this;
    }

    public AdRequestBuilder setPackageName(String packageName) {
        this.packageName = packageName;
        return this;
    }

    public AdRequestBuilder setTimeout(long timeout) {
        this.timeout = timeout;
        return this;
    }

    public AdRequestBuilder setRenderStyle(int renderStyle) {
        this.renderStyle = renderStyle;
        return this;
    }

    public AdRequestBuilder setSourceAppend(String sourceAppend) {
        this.sourceAppend = sourceAppend;
        return this;
    }

    public AdRequestBuilder setRenderType(int renderType) {
        this.renderType = renderType;
        return this;
    }

    public AdRequestBuilder setFlags(int flags) {
        this.flags = flags;
        return this;
    }

    public AdRequestBuilder setAllowCache(boolean allowCache) {
        this.allowCache = allowCache;
        return this;
    }

    public AdRequestBuilder setFloorPrice(int floorPrice) {
        this.floorPrice = floorPrice;
        return this;
    }

    public AdRequestBuilder setWxAppId(String wxAppId) {
        this.wxAppId = wxAppId;
        return this;
    }

    public AdRequestBuilder setWxApiSupported(boolean wxApiSupported) {
        this.wxApiSupported = wxApiSupported;
        return this;
    }

    public AdRequestBuilder setBrowserVersion(int browserVersion) {
        this.browserVersion = browserVersion;
        return this;
    }

    public AdRequestBuilder setExtras(Map<String, String> extras) {
        this.extras = extras;
        return this;
    }

    public AdRequestBuilder setUiVersion(int uiVersion) {
        this.uiVersion = uiVersion;
        return this;
    }

    public AdRequestBuilder setAdCount(int adCount) {
        this.adCount = adCount;
        return this;
    }

    public AdRequestBuilder setListener(AdLoadCallback listener) {
        this.listener = listener;
        return this;
    }

    /** The request's own parameters, besides the ones AdListFetchTask adds. */
    Map<String, String> requestExtras() {
        Map<String, String> params = new HashMap<>();
        if (extras != null) {
            params.putAll(extras);
        }
        putOpt(params, "pkg", packageName);
        putOpt(params, "sourceAppend", sourceAppend);
        putOpt(params, "wxAppId", wxAppId);
        params.put("wxApi", wxApiSupported ? "1" : "0");
        params.put("materialType", String.valueOf(materialType));
        params.put("renderType", String.valueOf(renderType));
        params.put("renderStyle", String.valueOf(renderStyle));
        params.put("flags", String.valueOf(flags));
        params.put("allowCache", allowCache ? "1" : "0");
        params.put("browserVersion", String.valueOf(browserVersion));
        params.put("uiVersion", String.valueOf(uiVersion));
        return params;
    }

    private static void putOpt(Map<String, String> params, String key, String value) {
        if (value != null) {
            params.put(key, value);
        }
    }

    @Override
    public List<AdInfo> call() {
        final long taskId = System.currentTimeMillis();
        final AdLoadCallback callback = listener;
        AdListFetchTask fetch;
        try {
            fetch = new AdListFetchTask(requestId, positionId, adType, adCount, 1, renderStyle,
                renderType, null, requestExtras(), null, new AdListCallback() {
                    @Override
                    public void onSuccess(List<AdInfo> ads) {
                        if (callback != null) {
                            callback.onSuccess(ads, taskId);
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        if (callback != null) {
                            callback.onFailed(new AdError(code, message, requestId, null, null));
                        }
                    }
                }, -1, -1, null, null, 0, floorPrice);
        } catch (RuntimeException | java.util.ServiceConfigurationError e) {
            // the request's parameters could not be encoded
            fail(callback, e);
            return null;
        }
        Future<List<AdInfo>> future = TaskExecutor.submit(fetch);
        try {
            return timeout > 0 ? future.get(timeout, TimeUnit.MILLISECONDS) : future.get();
        } catch (TimeoutException e) {
            future.cancel(true);
            if (callback != null) {
                callback.onFailed(new AdError(ERROR_TIMEOUT, "ad request timed out", requestId, null, null));
            }
            return null;
        } catch (java.util.concurrent.ExecutionException e) {
            fail(callback, e.getCause() != null ? e.getCause() : e);
            return null;
        } catch (Exception e) {
            fail(callback, e);
            return null;
        }
    }

    /** A request that could not be made or answered (not by the server's answer): failure 40216. */
    private void fail(AdLoadCallback callback, Throwable cause) {
        if (callback != null) {
            callback.onFailed(new AdError(ERROR_REQUEST, String.valueOf(cause), requestId, null, null));
        }
    }
}
