package com.bytedance.sdk.openadsdk.core.activity.base;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.util.AdRuntimeUtils;

/**
 * The landing page of an ad: a full-screen WebView on the ad's landing URL. The ad travels in the
 * intent (AdRuntimeUtils.putAdExtra / parseAdFromIntent); a page without an ad or a URL closes.
 * The other page activities (video header, scrolling video, playable, native) build on this one.
 */
public class TTWebPageActivity extends Activity {

    protected AdModel adModel;
    protected WebView webView;

    /** The URL the page loads: the ad's landing URL, else its target or page URL. */
    protected String pageUrl() {
        if (adModel == null) {
            return null;
        }
        if (!TextUtils.isEmpty(adModel.getLandingUrl())) {
            return adModel.getLandingUrl();
        }
        if (!TextUtils.isEmpty(adModel.getTargetUrl())) {
            return adModel.getTargetUrl();
        }
        return adModel.getPageUrl();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adModel = AdRuntimeUtils.parseAdFromIntent(getIntent());
        String url = pageUrl();
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        webView = new WebView(this);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        webView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}
