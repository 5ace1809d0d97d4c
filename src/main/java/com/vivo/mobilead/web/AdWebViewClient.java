package com.vivo.mobilead.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.util.VADLog;

/**
 * The web client of ad pages. Web links (http, https) load in the page's view; any other link (an
 * app's deep link) opens the app that handles it, except on form pages, which stay on the web.
 */
public class AdWebViewClient extends WebViewClient {
    private static final String TAG = "AdWebViewClient";

    protected final Context context;
    protected final WebView webView;
    protected final View owner;
    protected final boolean formType;
    protected final boolean downloadable;
    protected final AdInfo adInfo;

    public AdWebViewClient(Context context, WebView webView, View owner, boolean formType, boolean downloadable) {
        this(context, webView, owner, formType, downloadable, null);
    }

    /** owner is the view that shows the page; adInfo the ad it belongs to (may be null). */
    public AdWebViewClient(Context context, WebView webView, View owner, boolean formType, boolean downloadable,
            AdInfo adInfo) {
        this.context = context;
        this.webView = webView;
        this.owner = owner;
        this.formType = formType;
        this.downloadable = downloadable;
        this.adInfo = adInfo;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url == null) {
            return true;
        }
        String scheme = Uri.parse(url).getScheme();
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            return false;
        }
        if (!formType && context != null) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            } catch (Exception e) {
                VADLog.w(TAG, "no app for " + scheme + ": " + e.getMessage());
            }
        }
        return true;
    }
}
