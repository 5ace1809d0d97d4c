/*
 * Chrome client for the ad WebView. It watches console output for URLs in one built-in scheme and
 * hands them to WebHelper, and it forwards load progress to an optional TrackingSession. Each of
 * the four JavaScript dialog callbacks goes to WebUrlInterceptor.reportJump with a code for its
 * kind. When reportJump returns true the dialog is confirmed and consumed; otherwise the WebView's
 * default handling runs.
 */
package com.bytedance.sdk.openadsdk.core.widget.webview;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.bytedance.sdk.openadsdk.core.AdWebController;
import com.bytedance.sdk.openadsdk.core.config2.WebUrlInterceptor;
import com.bytedance.sdk.openadsdk.core.track.TrackingSession;
import com.bytedance.sdk.openadsdk.core.util.WebHelper;
import com.bytedance.sdk.openadsdk.core.webresource.log.AdLogger;
import com.common.decrypt_string;

/**
 * 广告展示的WebView的chrome客户端。
 */
public class AdWebChromeClient extends WebChromeClient {

    private static final String TAG = WebChromeClient.class.getSimpleName();
    private final AdWebController adModel;
    /**
     * Null when built with the one-argument constructor; each use checks it first.
     */
    private TrackingSession listener;

    public AdWebChromeClient(final AdWebController adController) {
        adModel = adController;
    }

    public AdWebChromeClient(final AdWebController adController,
                             final TrackingSession session) {
        adModel = adController;
        listener = session;

    }

    @Override
    public Bitmap getDefaultVideoPoster() {
        // A new 10x10 ARGB_8888 bitmap is created on each call and used in place of the system
        // default poster.
        return Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
    }

    @Override
    public void onConsoleMessage(String s, int i, String s1) {
        // The legacy callback also runs non-empty messages through the scheme check, but always
        // goes on to super whatever the result.
        if (!TextUtils.isEmpty(s)) {
            handleSchemeUrl(s);
        }
        super.onConsoleMessage(s, i, s1);
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        // Returns true to consume the message only when handleSchemeUrl posted it.
        if (consoleMessage != null && !TextUtils.isEmpty(consoleMessage.message()) && handleSchemeUrl(consoleMessage.message())) {
            return true;
        }
        return super.onConsoleMessage(consoleMessage);
    }

    /**
     * Parses the text as a URI and compares its lowercased scheme with a built-in constant. Text
     * with no scheme makes getScheme() return null, the lowercasing throws, and false is returned.
     */
    private boolean handleSchemeUrl(String s) {
        Uri uri;
        String lastScheme;
        try {
            uri = Uri.parse(s);
            lastScheme = uri.getScheme().toLowerCase();
        } catch (Exception e) {
            return false;
        }
        String scheme = decrypt_string.decrypt(new int[]{17837, 207, 212, 217, 200, 201, 204, 195, 206, 200});
        try {
            if (scheme.equals(lastScheme)) {
                WebHelper.postUri(uri, adModel);
                return true;
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    @Override
    public void onProgressChanged(WebView webView, int i) {
        super.onProgressChanged(webView, i);
        if (listener != null)   listener.onProgressChanged(webView, i);
        // Logs each progress value appended to a fixed prefix.
        AdLogger.log (decrypt_string.decrypt(new int[]{9868, 227, 226, 220, 254, 227, 235, 254, 233, 255, 255, 207, 228, 237, 226, 235, 233, 232, 182, 172}) + i);
        // Any value above 90 counts as ready, so onPageReady can be called once for each of 91
        // through 100 during one load.
        if (i > 90) {
            if (listener != null) {
                listener.onPageReady(webView);
            }
        }
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback customViewCallback) {
        super.onShowCustomView(view, customViewCallback);
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        // Code 1 is passed for an alert, 2 for a confirm, 3 for a prompt and 4 for a before-unload
        // dialog; a null controller is passed on as a null ad model.
        if (WebUrlInterceptor.reportJump(adModel == null ? null : adModel.getAdModel(), 1, message)) {
            // confirm() resolves the page's pending dialog, and returning true tells the WebView
            // not to show its own.
            result.confirm();
            return true;
        }
        return false;
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        if (WebUrlInterceptor.reportJump(adModel == null ? null : adModel.getAdModel(), 2, message)) {
            result.confirm();
            return true;
        }
        return false;
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        if (WebUrlInterceptor.reportJump(adModel == null ? null : adModel.getAdModel(), 3, message)) {
            // The no-argument confirm() is used, so the prompt is accepted without a value from
            // this client.
            result.confirm();
            return true;
        }
        return false;
    }

    @Override
    public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
        if (WebUrlInterceptor.reportJump(adModel == null ? null : adModel.getAdModel(), 4, message)) {
            result.confirm();
            return true;
        }
        return false;
    }
}
