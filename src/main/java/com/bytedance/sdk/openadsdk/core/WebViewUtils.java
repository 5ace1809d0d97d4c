package com.bytedance.sdk.openadsdk.core;

import android.content.Context;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;

import com.bytedance.sdk.component.widget.SSWebView;

/**
 * Helpers around the SDK's web views: the page's steps before a web view is destroyed, and
 * running a script (handed on to the component's WebViewUtils).
 */
public class WebViewUtils {
    private WebViewUtils() {
    }

    /**
     * Detaches the web view from the page's layout (the context is the page it was shown in) so
     * that it can be destroyed.
     */
    public static void initWebView(Context context, SSWebView webView) {
        if (webView == null) {
            return;
        }
        ViewParent parent = webView.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(webView);
        }
    }

    /** Stops the page and empties the web view: no more loading, scripts or history. */
    public static void cleanupWebView(SSWebView webView) {
        WebView web = webView == null ? null : webView.getWebView();
        if (web == null) {
            return;
        }
        try {
            web.stopLoading();
            web.loadUrl("about:blank");
            web.clearHistory();
            web.removeAllViews();
        } catch (Throwable ignored) {
        }
    }

    public static void evaluateScript(WebView webView, String script) {
        com.bytedance.sdk.component.utils.WebViewUtils.evaluateScript(webView, script);
    }
}
