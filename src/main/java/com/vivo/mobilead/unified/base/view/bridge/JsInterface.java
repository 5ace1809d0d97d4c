package com.vivo.mobilead.unified.base.view.bridge;

/** What an interactive ad page may call (its methods carry @JavascriptInterface in the implementation). */
public interface JsInterface {
    void downloadApp();

    /** Whether the page's view is shown and its window has focus. */
    Boolean isViewable();

    void reportAdEvent(String eventType, String ride);
}
