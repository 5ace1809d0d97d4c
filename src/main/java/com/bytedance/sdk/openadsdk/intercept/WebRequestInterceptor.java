package com.bytedance.sdk.openadsdk.intercept;

import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

/**
 * Lets a page's owner see the landing page's requests: it may replace the response the web view
 * would use, and is told of each URL the page navigates to. Both default to changing nothing.
 */
public interface WebRequestInterceptor {
    default WebResourceResponse interceptRequest(WebView webView, WebResourceRequest request, WebResourceResponse response) {
        return response;
    }

    default void onOverrideUrlLoading(WebView webView, String url) {
    }
}
