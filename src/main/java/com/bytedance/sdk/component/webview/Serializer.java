package com.bytedance.sdk.component.webview;

import android.graphics.Paint;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;

/**
 * The SDK's web view as the JS bridge and the web settings see it: the view, its page, its
 * JavaScript interfaces and its settings. The SDK's web view widget implements it.
 */
public interface Serializer {
    View getView();

    WebView getWebView();

    String getUrl();

    void loadUrl(String url);

    void evaluateJavascript(String script, ValueCallback<String> callback);

    void addJavascriptInterface(Object object, String name);

    void removeJavascriptInterface(String name);

    void setJavaScriptEnabled(boolean enabled);

    void setMediaPlaybackRequiresUserGesture(boolean required);

    void setSupportZoom(boolean support);

    void setLoadWithOverviewMode(boolean overview);

    void setUseWideViewPort(boolean use);

    void setDomStorageEnabled(boolean enabled);

    void setAllowFileAccess(boolean allow);

    void setBlockNetworkImage(boolean block);

    void setDisplayZoomControls(boolean enabled);

    void setAllowFileAccessFromFileURLs(boolean allow);

    void setAllowUniversalAccessFromFileURLs(boolean allow);

    void setSavePassword(boolean save);

    void setLayerType(int layerType, Paint paint);

    void setMixedContentMode(int mode);
}
