package com.vivo.ic.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * The SDK's WebView for ad pages: JavaScript and DOM storage on, and cookies accepted for a page
 * only when isCookieAccess is set before it loads.
 */
public class CommonWebView extends WebView {

    protected boolean isCookieAccess;

    public CommonWebView(Context context) {
        this(context, false);
    }

    /** autoPlayMedia: media on the page may play without a user gesture. */
    public CommonWebView(Context context, boolean autoPlayMedia) {
        super(context);
        init(autoPlayMedia);
    }

    public CommonWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(false);
    }

    private void init(boolean autoPlayMedia) {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setMediaPlaybackRequiresUserGesture(!autoPlayMedia);
    }

    @Override
    public void loadUrl(String url) {
        try {
            CookieManager.getInstance().setAcceptThirdPartyCookies(this, isCookieAccess);
        } catch (Exception ignored) {
            // no cookie store on this device
        }
        super.loadUrl(url);
    }

    private boolean touched;

    @Override
    public boolean onTouchEvent(android.view.MotionEvent event) {
        if (event.getAction() == android.view.MotionEvent.ACTION_DOWN) {
            touched = true;
        }
        return super.onTouchEvent(event);
    }

    /** Whether the user has touched the page (so what it does next is the user's click). */
    public boolean isClick() {
        return touched;
    }

    /** Resumes the page (its timers and media) after pause(). */
    public void resume() {
        onResume();
        resumeTimers();
    }

    public void pause() {
        onPause();
    }
}
