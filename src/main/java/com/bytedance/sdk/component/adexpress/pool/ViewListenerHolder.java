package com.bytedance.sdk.component.adexpress.pool;

import android.webkit.JavascriptInterface;

/** The page-facing object of a pooled web view: hands the page's messages to the current listener. */
class ViewListenerHolder {
    private volatile ViewEventListener listener;

    ViewListenerHolder(ViewEventListener listener) {
        this.listener = listener;
    }

    void setListener(ViewEventListener listener) {
        this.listener = listener;
    }

    @JavascriptInterface
    public void invokeMethod(String message) {
        ViewEventListener l = listener;
        if (l != null) {
            l.onEvent(message);
        }
    }
}
