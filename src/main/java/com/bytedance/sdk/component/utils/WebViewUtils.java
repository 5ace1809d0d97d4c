package com.bytedance.sdk.component.utils;

import android.os.Looper;
import android.webkit.WebView;

/** Runs JavaScript in a WebView on the main thread. */
public class WebViewUtils {
    public static void evaluateScript(final WebView webView, final String script) {
        if (webView == null || script == null) {
            return;
        }
        Runnable run = new Runnable() {
            @Override
            public void run() {
                try {
                    webView.evaluateJavascript(script, null);
                } catch (Throwable t) {
                    LogUtils.w("WebViewUtils", "evaluateJavascript failed", t);
                }
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            run.run();
        } else {
            HandlerUtils.getMainHandler().post(run);
        }
    }
}
