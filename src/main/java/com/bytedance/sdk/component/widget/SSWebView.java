package com.bytedance.sdk.component.widget;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import android.view.MotionEvent;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;

import com.bytedance.sdk.component.web.Serializer;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The SDK's web view: a frame holding one WebView, with the settings the SDK pages use and
 * reset/release for the web view pool.
 */
public class SSWebView extends FrameLayout implements Serializer {
    /** Told of the page's load progress (0..100). */
    public interface ProgressListener {
        void onProgress(int progress);
    }

    /** Told when the web view is shown or hidden. */
    public interface VisibilityListener {
        void onVisibilityChanged(boolean visible);
    }

    private WebView webView;
    private boolean preventTouchEvent;
    private final Map<Integer, JSONObject> appliedSettings = new HashMap<>();
    private final Map<Integer, String> configuredUrls = new HashMap<>();

    public SSWebView(Context context) {
        this(context, null);
    }

    public SSWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        webView = new WebView(context);
        addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private WebSettings settings() {
        return webView == null ? null : webView.getSettings();
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public WebView getWebView() {
        return webView;
    }

    /** The web view's user agent, or null without one. */
    public String getUserAgentString() {
        WebSettings s = settings();
        return s == null ? null : s.getUserAgentString();
    }

    @Override
    public String getUrl() {
        return webView == null ? null : webView.getUrl();
    }

    @Override
    public void loadUrl(String url) {
        if (webView != null && url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void evaluateJavascript(String script, ValueCallback<String> callback) {
        if (webView != null) {
            webView.evaluateJavascript(script, callback);
        }
    }

    @Override
    public void addJavascriptInterface(Object object, String name) {
        if (webView != null) {
            webView.addJavascriptInterface(object, name);
        }
    }

    @Override
    public void removeJavascriptInterface(String name) {
        if (webView != null) {
            webView.removeJavascriptInterface(name);
        }
    }

    @Override
    public void setJavaScriptEnabled(boolean enabled) {
        if (settings() != null) {
            settings().setJavaScriptEnabled(enabled);
        }
    }

    @Override
    public void setMediaPlaybackRequiresUserGesture(boolean required) {
        if (settings() != null) {
            settings().setMediaPlaybackRequiresUserGesture(required);
        }
    }

    @Override
    public void setSupportZoom(boolean support) {
        if (settings() != null) {
            settings().setSupportZoom(support);
        }
    }

    @Override
    public void setLoadWithOverviewMode(boolean overview) {
        if (settings() != null) {
            settings().setLoadWithOverviewMode(overview);
        }
    }

    @Override
    public void setUseWideViewPort(boolean use) {
        if (settings() != null) {
            settings().setUseWideViewPort(use);
        }
    }

    @Override
    public void setDomStorageEnabled(boolean enabled) {
        if (settings() != null) {
            settings().setDomStorageEnabled(enabled);
        }
    }

    @Override
    public void setAllowFileAccess(boolean allow) {
        if (settings() != null) {
            settings().setAllowFileAccess(allow);
        }
    }

    @Override
    public void setBlockNetworkImage(boolean block) {
        if (settings() != null) {
            settings().setBlockNetworkImage(block);
        }
    }

    @Override
    public void setDisplayZoomControls(boolean enabled) {
        if (settings() != null) {
            settings().setDisplayZoomControls(enabled);
        }
    }

    @Override
    public void setAllowFileAccessFromFileURLs(boolean allow) {
        if (settings() != null) {
            settings().setAllowFileAccessFromFileURLs(allow);
        }
    }

    @Override
    public void setAllowUniversalAccessFromFileURLs(boolean allow) {
        if (settings() != null) {
            settings().setAllowUniversalAccessFromFileURLs(allow);
        }
    }

    @Override
    public void setSavePassword(boolean save) {
        if (settings() != null) {
            settings().setSavePassword(save);
        }
    }

    @Override
    public void setLayerType(int layerType, Paint paint) {
        super.setLayerType(layerType, paint);
        if (webView != null) {
            webView.setLayerType(layerType, paint);
        }
    }

    @Override
    public void setMixedContentMode(int mode) {
        if (settings() != null) {
            settings().setMixedContentMode(mode);
        }
    }

    public void addJsInterface(Object object, String name) {
        addJavascriptInterface(object, name);
    }

    /** Loads the html; the holder serves the page's calls under the holder's bridge name. */
    @Override
    public void loadWithCallback(Object holder, String html) {
        if (holder != null) {
            addJavascriptInterface(holder, JS_CALLBACK_NAME);
        }
        load(html);
    }

    /** Loads an html document (not a url). */
    @Override
    public void load(String html) {
        if (webView != null && html != null) {
            webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
        }
    }

    /** Name under which loadWithCallback's holder is reachable from the page. */
    public static final String JS_CALLBACK_NAME = "SSWebViewCallback";

    public void setWebViewClient(WebViewClient client) {
        if (webView != null) {
            webView.setWebViewClient(client);
        }
    }

    public void setWebChromeClient(WebChromeClient client) {
        if (webView != null) {
            webView.setWebChromeClient(client);
        }
    }

    public void setDownloadListener(DownloadListener listener) {
        if (webView != null) {
            webView.setDownloadListener(listener);
        }
    }

    /** Makes the view ready to show a new page. */
    public void prepareLoad() {
        setVisibility(VISIBLE);
        setJavaScriptEnabled(true);
    }

    /** Shows what was loaded. */
    public void startRender() {
        setVisibility(VISIBLE);
        requestLayout();
    }

    public void reloadPage() {
        if (webView != null) {
            webView.reload();
        }
    }

    /** True while a page is still loading. */
    public boolean shouldStop() {
        return webView != null && webView.getProgress() < 100;
    }

    public void stop() {
        if (webView != null) {
            webView.stopLoading();
        }
    }

    public void pause() {
        if (webView != null) {
            webView.onPause();
        }
    }

    public void resume() {
        if (webView != null) {
            webView.onResume();
        }
    }

    /** Keeps settings the page asked for, by kind. */
    public void applySetting(int type, JSONObject setting) {
        appliedSettings.put(type, setting);
    }

    public JSONObject getAppliedSetting(int type) {
        return appliedSettings.get(type);
    }

    /** Keeps the page url given for a kind of page. */
    public void configure(int type, String url) {
        configuredUrls.put(type, url);
    }

    public String getConfiguredUrl(int type) {
        return configuredUrls.get(type);
    }

    /** While set, touches do not reach the page. */
    public void setIsPreventTouchEvent(boolean prevent) {
        this.preventTouchEvent = prevent;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return preventTouchEvent || super.onInterceptTouchEvent(ev);
    }

    /** Clears the page so that the view can be reused. */
    public void reset() {
        if (webView != null) {
            webView.stopLoading();
            webView.removeJavascriptInterface(JS_CALLBACK_NAME);
            webView.loadUrl("about:blank");
            webView.clearHistory();
            webView.setWebChromeClient(null);
        }
        preventTouchEvent = false;
        appliedSettings.clear();
        configuredUrls.clear();
    }

    /** Frees the web view; this view cannot load anything afterwards. */
    public void release() {
        if (webView == null) {
            return;
        }
        reset();
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        removeView(webView);
        webView.destroy();
        webView = null;
    }

    public void destroy() {
        release();
    }
}
