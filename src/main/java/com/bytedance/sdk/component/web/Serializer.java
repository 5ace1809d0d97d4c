package com.bytedance.sdk.component.web;

/**
 * The SDK web view as the template pool loads it: html documents, with or without a holder that
 * serves the page's calls.
 */
public interface Serializer extends com.bytedance.sdk.component.webview.Serializer {
    void load(String html);

    void loadWithCallback(Object holder, String html);
}
