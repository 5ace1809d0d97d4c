package com.bytedance.sdk.component.adexpress.pool;

import android.webkit.JavascriptInterface;

import com.bytedance.sdk.component.bridge.WebViewBridge;

/** The page-facing object of a loaded template: hands the page's calls to the current JS bridge. */
class ViewCallbackHolder {
    private volatile WebViewBridge bridge;

    ViewCallbackHolder(WebViewBridge bridge) {
        this.bridge = bridge;
    }

    void setBridge(WebViewBridge bridge) {
        this.bridge = bridge;
    }

    @JavascriptInterface
    public void invokeMethod(String message) {
        WebViewBridge b = bridge;
        if (b != null) {
            b.invokeMethod(message);
        }
    }
}
