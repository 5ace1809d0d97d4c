package com.bytedance.sdk.openadsdk.core.activity.base;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.bytedance.sdk.component.widget.SSWebView;
import com.bytedance.sdk.openadsdk.core.AdOpener;
import com.bytedance.sdk.openadsdk.core.AdWebController;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.util.AdRuntimeUtils;
import com.bytedance.sdk.openadsdk.core.widget.webview.AdWebChromeClient;
import com.bytedance.sdk.openadsdk.core.widget.webview.AdWebViewClient;
import com.bytedance.sdk.openadsdk.listener.CloseCallback;
import com.common.decrypt_string;

/**
 * The landing page of an ad: a full-screen SDK web view (SSWebView) on the ad's landing URL, with
 * an AdWebController for the ad that installs the page's JS bridge (calls checked by the bridge's
 * URL filter) and the SDK's web view and chrome clients. The ad travels in the intent
 * (AdRuntimeUtils.putAdExtra / parseAdFromIntent), with the URL to open, if any, under EXTRA_URL;
 * a page without an ad or a URL closes. The other page activities (video header, scrolling video,
 * playable) build on this one.
 */
public class TTWebPageActivity extends Activity {

    /** The intent key of the URL to open, the one PageLauncher hands its page URL on under (hidden). */
    public static final String EXTRA_URL = decrypt_string.decrypt(new int[]{27565, 216, 223, 193});

    protected AdModel adModel;
    protected SSWebView webView;
    protected AdWebController adWebController;

    /** The URL the page loads: the one the intent carries, else the ad's own page (AdOpener.pageUrl). */
    protected String pageUrl() {
        if (adModel == null) {
            return null;
        }
        String url = getIntent().getStringExtra(EXTRA_URL);
        return TextUtils.isEmpty(url) ? AdOpener.pageUrl(adModel) : url;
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
        webView = new SSWebView(this);
        webView.setJavaScriptEnabled(true);
        webView.setDomStorageEnabled(true);
        adWebController = new AdWebController(this);
        adWebController.attachView(webView)
                .setMaterialMeta(adModel)
                .setPackageName(adModel.getPackageName())
                .setCloseCallback(new CloseCallback() {
                    @Override
                    public void onClose() {
                        finish();
                    }
                });
        webView.setWebViewClient(new AdWebViewClient(this, adWebController, url));
        webView.setWebChromeClient(new AdWebChromeClient(adWebController));
        setContentView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        webView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.getWebView().canGoBack()) {
            webView.getWebView().goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (webView != null) {
            webView.pause();
            adWebController.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (webView != null) {
            webView.resume();
            adWebController.onResume();
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            adWebController.onDestroy();
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}
