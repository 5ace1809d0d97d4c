package com.bytedance.sdk.openadsdk.core.ugeno.render2;

import android.text.TextUtils;

import com.bytedance.sdk.component.download.cache.AbstractRequest;
import com.bytedance.sdk.component.download.cache.GetLoader;
import com.bytedance.sdk.component.network.DownloadResponse;
import com.bytedance.sdk.component.network.callback.Callback2;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.core.MainHandler;
import com.bytedance.sdk.openadsdk.core.http.NetworkManager;
import com.bytedance.sdk.openadsdk.core.nativeexpress.cache.ExpressCacheLoader;
import com.bytedance.sdk.openadsdk.core.ugeno.template.DynamicTemplate;

import org.json.JSONObject;

import java.io.IOException;

/**
 * Loads a dynamic (ugeno) template's JSON: from the express template cache when it holds the
 * template under its id and hash, otherwise from the template's URL. The callback runs on the main
 * thread with the JSON, or with null when the template has no URL or cannot be loaded.
 */
public final class UgenoLoader {
    private static final String TAG = "UgenoLoader";
    /** The cache type the dynamic templates are stored under. */
    static final String CACHE_TYPE = "ugeno";

    public interface Callback {
        void onLoaded(JSONObject json);
    }

    private UgenoLoader() {
    }

    public static void load(DynamicTemplate template, final Callback callback) {
        if (template == null) {
            deliver(callback, null);
            return;
        }
        String cached = TextUtils.isEmpty(template.getHash()) ? null
                : ExpressCacheLoader.getInstance().getTemplateContent(CACHE_TYPE, template.getId(), template.getHash());
        JSONObject json = parse(cached);
        if (json != null) {
            deliver(callback, json);
            return;
        }
        String url = TextUtils.isEmpty(template.getUrl()) ? template.getTemplateUrl() : template.getUrl();
        if (TextUtils.isEmpty(url)) {
            deliver(callback, null);
            return;
        }
        GetLoader loader = NetworkManager.getInstance().getClient().newGetLoader();
        loader.setUrl(url);
        loader.enqueue(new Callback2() {
            @Override
            public void onSuccess(AbstractRequest request, DownloadResponse response) {
                JSONObject result = null;
                if (response != null && response.isSuccess()) {
                    result = parse(response.getBody());
                }
                deliver(callback, result);
            }

            @Override
            public void onError(AbstractRequest request, IOException e) {
                LogUtils.w(TAG, "template download failed: " + (e == null ? null : e.getMessage()));
                deliver(callback, null);
            }
        });
    }

    /**
     * Loads a template the express template cache holds under the given type, key and hash (no URL
     * is known for it, so nothing is fetched); the callback gets null when it is not cached.
     */
    public static void loadTemplate(String type, String key, String hash, Callback callback) {
        String cached = TextUtils.isEmpty(type) || TextUtils.isEmpty(key) || TextUtils.isEmpty(hash) ? null
                : ExpressCacheLoader.getInstance().getTemplateContent(type, key, hash);
        deliver(callback, parse(cached));
    }

    private static JSONObject parse(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        try {
            return new JSONObject(text);
        } catch (Exception e) {
            return null;
        }
    }

    private static void deliver(final Callback callback, final JSONObject json) {
        if (callback == null) {
            return;
        }
        MainHandler.getHandler().post(new Runnable() {
            @Override
            public void run() {
                callback.onLoaded(json);
            }
        });
    }
}
