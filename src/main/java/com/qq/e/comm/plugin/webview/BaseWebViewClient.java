package com.qq.e.comm.plugin.webview;

import android.graphics.Bitmap;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

/**
 * Page-load events an ActionContext hands to its client: start, finish, failures. Every method is
 * empty here; a client overrides what it needs.
 */
public class BaseWebViewClient {
    public void onPageStarted(String url, Bitmap favicon) {
    }

    public void onPageFinished(String url) {
    }

    /** The main page could not be loaded at all. */
    public void onLoadFailed(String url) {
    }

    public void onReceivedError(int errorCode, String description, String failingUrl) {
    }

    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse response) {
        onHttpError(view, request, response);
    }

    public void onHttpError(WebView view, WebResourceRequest request, WebResourceResponse response) {
    }

    /** Whether the client takes over a navigation to url; false lets the page load it. */
    public boolean shouldOverrideUrlLoading(String url) {
        return false;
    }

    public void onProgress(int progress) {
    }
}
