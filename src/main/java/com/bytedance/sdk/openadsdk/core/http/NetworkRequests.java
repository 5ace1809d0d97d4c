/*
 * Wraps asynchronous GET requests and ad loads behind small callback interfaces. requestTemplate
 * takes url, id and version from a DynamicTemplate and hands them to loadUrl. loadUrl fetches the
 * body, stores it in TemplateCache under that id and version, then parses it as JSON for the
 * caller. loadJson performs the same fetch without caching and reports failures with a code and a
 * message. loadAd merges caller-supplied extra JSON into the model's extras, packs them into a
 * StatsRecord and passes them with a fetch config to the ad manager. It then turns the manager's
 * success and error callbacks into a single onAdsLoaded call.
 */
package com.bytedance.sdk.openadsdk.core.http;

import android.text.TextUtils;

import com.bytedance.sdk.component.download.cache.AbstractRequest;
import com.bytedance.sdk.component.download.cache.GetLoader;
import com.bytedance.sdk.component.network.DownloadResponse;
import com.bytedance.sdk.component.network.callback.Callback2;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.core.AdCallback;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.audio.AdFetchCallback;
import com.bytedance.sdk.openadsdk.core.config2.AdInfo2;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.config2.AdResponseHandler;
import com.bytedance.sdk.openadsdk.core.config2.StatsRecord;
import com.bytedance.sdk.openadsdk.core.ugeno.TemplateCache;
import com.bytedance.sdk.openadsdk.core.ugeno.template.DynamicTemplate;
import com.bytedance.sdk.openadsdk.core.util.AdRuntimeUtils;
import com.bytedance.sdk.openadsdk.model.fetch.config.AdFetchConfig;
import com.common.decrypt_string;

import java.io.IOException;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class NetworkRequests {

    public static void requestTemplate(DynamicTemplate tmpl, JsonCallback cb) {
        // A null template fails at once, without any network request; a null cb means nothing is
        // reported at all.
        if (tmpl == null) {
            if (cb != null) cb.onFailure();
            return;
        }

        String url = tmpl.getUrl();
        String id = tmpl.getId();
        String ver = tmpl.getVersion();

        loadUrl(url, id, ver, cb);
    }

    public static void loadUrl(final String url, final String id, 
                             final String ver, final JsonCallback cb) {
        // A null or empty url fails synchronously, before any loader is created.
        if (TextUtils.isEmpty(url)) {
            if (cb != null) cb.onFailure();
            return;
        }

        GetLoader loader = NetworkManager.getInstance().getRequestFactory().newGetLoader();
        loader.setUrl(url);
        loader.enqueue(new Callback2() {
            @Override
            public void onResponse(AbstractRequest r, DownloadResponse resp) {
                // A null response ends the request with no callback, so cb hears neither success
                // nor failure.
                if (resp == null) return;

                if (resp.isSuccessful()) {
                    String body = resp.getBody();
                    // The body is cached before it is parsed. A response that is not valid JSON is
                    // therefore still saved under id and ver even though cb gets onFailure, and
                    // caching also happens when cb is null.
                    TemplateCache.getInstance().save(id, ver, body);
                    
                    if (cb != null) {
                        try {
                            JSONObject json = new JSONObject(body);
                            cb.onSuccess(json);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            cb.onFailure();
                        }
                    }
                } else {
                    // Any non-successful response becomes a plain onFailure; its status code and
                    // message are not passed on.
                    if (cb != null) cb.onFailure();
                }
            }

            @Override
            public void onFailure(AbstractRequest r, IOException e) {
                if (cb != null) cb.onFailure();
            }
        });
    }

    public static void loadAd(AdModel model, JSONObject extra, AdFetchCallback cb, AdFetchConfig cfg) {
        // Without a callback the whole ad load is skipped, since there is nobody to report to.
        if (cb == null) return;

        try {
            // A missing model or an empty package name reports a failed load with a null list and
            // makes no request.
            if (model == null || TextUtils.isEmpty(model.getPackageName())) {
                cb.onAdsLoaded(false, null, false);
                return;
            }

            int cacheType = AdRuntimeUtils.getTypeCode(model);
            AdFetchConfig localCfg = model.getFetchConfig();
            // The model's own fetch config wins; the cfg argument is used only when the model has
            // none.
            AdFetchConfig finalCfg = (localCfg != null) ? localCfg : cfg;

            StatsRecord record = new StatsRecord();
            // sessionCount is always 2. version is set to 2 only when the model carries attached
            // data, and otherwise keeps the StatsRecord default.
            record.sessionCount = 2;
            if (model.getAttachedData() != null) {
                record.version = 2;
            }

            JSONObject data = model.getExtraJson();
            if (data == null) {
                data = new JSONObject();
            }
            
            // Keys from extra overwrite same-named keys in the model's extras. For example, extras
            // {a:1} merged with extra {a:2,b:3} give {a:2,b:3}.
            if (extra != null) {
                Iterator<String> iter = extra.keys();
                while (iter.hasNext()) {
                    String key = iter.next();
                    // JSONObject.put throws JSONException for non-finite numbers; the outer catch
                    // then logs it and cb is never called.
                    data.put(key, extra.opt(key));
                }
            }
            record.extraData = data;

            // Sends the chosen config, the filled record and the type code from
            // AdRuntimeUtils.getTypeCode.
            AdSdkContext.getAdManager().loadAds(finalCfg, record, cacheType, 
                new AdCallback.AdLoadCallback() {
                @Override
                public void onError(int code, String msg, AdResponseHandler handler) {
                    // cb is told of the failure first; only then is the code stored on the handler
                    // and the handler reported.
                    cb.onAdsLoaded(false, null, false);
                    handler.setErrorCode(code);
                    AdResponseHandler.report(handler);
                }

                @Override
                public void onSuccess(AdInfo2 info, AdResponseHandler handler) {
                    // A success with a null or empty ad list counts as a failure and is reported
                    // with error code -3. cb therefore sees true only when at least one ad is
                    // present.
                    if (info.getAdList() == null || info.getAdList().isEmpty()) {
                        cb.onAdsLoaded(false, null, false);
                        handler.setErrorCode(-3);
                        AdResponseHandler.report(handler);
                    } else {
                        // The third argument is false on every path in this method.
                        cb.onAdsLoaded(true, info.getAdList(), false);
                    }
                }
            });
        } catch (Exception e) {
            // Any exception thrown while building or submitting the load is only logged at debug
            // level, and cb receives no call in that case.
            String tag = decrypt_string.decrypt(new int[]{12846, 126, 79, 73, 75, 96, 75, 90, 123, 90, 71, 66, 93});
            String msg = decrypt_string.decrypt(new int[]{60370, 181, 183, 166, 242, 179, 182, 161, 242, 183, 160, 160, 189, 160});
            LogUtils.debug(tag, msg, e);
        }
    }

    /**
     * No callback runs for a null response. A body that fails to parse reports the response code
     * with the exception's message. Transport failures
     * report code 601 with the exception's message.
     */
    public static void loadJson(String url, final ErrorAwareCallback cb) {
        // Unlike loadUrl, the url is not checked for emptiness here and the body is not cached.
        GetLoader loader = NetworkManager.getInstance().getRequestFactory().newGetLoader();
        loader.setUrl(url);
        loader.enqueue(new Callback2() {
            @Override
            public void onResponse(AbstractRequest r, DownloadResponse resp) {
                if (resp != null && resp.isSuccessful()) {
                    String body = resp.getBody();
                    try {
                        JSONObject json = new JSONObject(body);
                        if (cb != null) cb.onSuccess(json);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (cb != null) cb.onError(resp.getCode(), e.getMessage());
                    }
                } else {
                    if (cb != null && resp != null) {
                        // A non-successful response forwards its own code and message to onError.
                        cb.onError(resp.getCode(), resp.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(AbstractRequest r, IOException e) {
                if (cb != null) cb.onError(601, e.getMessage());
            }
        });
    }

    /**
     * Used by loadUrl and requestTemplate; a failure carries no detail.
     */
    public interface JsonCallback {
        void onSuccess(JSONObject json);
        void onFailure();
    }

    /**
     * Used by loadJson; code is the response code, or 601 for transport errors.
     */
    public interface ErrorAwareCallback {
        void onSuccess(JSONObject json);
        void onError(int code, String msg);
    }
}
