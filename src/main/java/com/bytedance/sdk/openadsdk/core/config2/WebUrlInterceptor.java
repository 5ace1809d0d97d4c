package com.bytedance.sdk.openadsdk.core.config2;

import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.bytedance.sdk.openadsdk.core.event.EventLogger;
import com.bytedance.sdk.openadsdk.core.util.AdRuntimeUtils;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The rules of an ad's web pages: which web hosts they may load (allowedSchemes, filled from the
 * settings by AdRuntimeUtils.loadAllowedHosts), whether a navigation is blocked, and the report of
 * the JavaScript dialogs a page opens.
 */
public final class WebUrlInterceptor {
    /** Host parts that web URLs of ad pages may contain; empty means every host. */
    public static final Set<String> allowedSchemes = Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());

    static final String TAG = "landing_page";
    static final String EVENT_JS_DIALOG = "js_dialog";

    private WebUrlInterceptor() {
    }

    /**
     * True when the page's navigation to url is to be blocked: the page state blocks it or its
     * host is not allowed (see AdRuntimeUtils.shouldOpenUrl). A throttled click does not change it.
     */
    public static boolean shouldIntercept(WebView webView, java.util.concurrent.atomic.AtomicInteger state, Object material,
                                          String url, boolean mainFrame, boolean clickThrottled) {
        return !AdRuntimeUtils.shouldOpenUrl(url, state);
    }

    public static boolean shouldIntercept(WebView webView, java.util.concurrent.atomic.AtomicInteger state, Object material,
                                          WebResourceRequest request, boolean mainFrame, boolean clickThrottled) {
        if (request == null || request.getUrl() == null) {
            return false;
        }
        return shouldIntercept(webView, state, material, request.getUrl().toString(), mainFrame, clickThrottled);
    }

    /**
     * Reports a JavaScript dialog of an ad page (1 alert, 2 confirm, 3 prompt, 4 before-unload).
     * False: the WebView shows it as usual.
     */
    public static boolean reportJump(AdModel adModel, int dialogType, String message) {
        if (adModel != null) {
            EventLogger.logEvent(adModel, TAG, EVENT_JS_DIALOG, String.valueOf(dialogType));
        }
        return false;
    }
}
