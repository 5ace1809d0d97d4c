package com.bytedance.sdk.openadsdk.core.ugeno.webview;

import android.webkit.DownloadListener;

import org.json.JSONObject;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Map;

/**
 * The download listeners of the web pages a web-rendered ad shows, keyed by the ad's data object
 * the page was rendered with (by identity), until the render is released.
 */
public final class PageWebView {
    private static final Map<JSONObject, DownloadListener> LISTENERS =
            Collections.synchronizedMap(new IdentityHashMap<JSONObject, DownloadListener>());

    private PageWebView() {
    }

    public static void setDownloadListener(JSONObject adData, DownloadListener listener) {
        if (adData == null) {
            return;
        }
        if (listener == null) {
            LISTENERS.remove(adData);
        } else {
            LISTENERS.put(adData, listener);
        }
    }

    /** The listener a page of the given render hands its downloads to, or null. */
    public static DownloadListener getDownloadListener(JSONObject adData) {
        return adData == null ? null : LISTENERS.get(adData);
    }

    public static void release(JSONObject adData) {
        if (adData != null) {
            LISTENERS.remove(adData);
        }
    }
}
