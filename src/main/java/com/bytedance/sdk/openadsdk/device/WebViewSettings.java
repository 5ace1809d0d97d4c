package com.bytedance.sdk.openadsdk.device;

import android.os.Build;
import android.view.View;
import android.webkit.WebSettings;

import com.bytedance.sdk.component.webview.Serializer;
import com.common.decrypt_string;

/**
 * Utility for configuring a WebView with common compatibility settings.
 */
public class WebViewSettings {
    // Removes each named interface in turn; the first failure is logged and skips the rest
    private static void removeDefaultInterfaces(Serializer webView) {
        // These interfaces are removed before configureWebView enables JavaScript.
        final String firstName = decrypt_string.decrypt(new int[]{1573,86,64,68,87,70,77,103,74,93,111,68,83,68,103,87,76,65,66,64,122});
        final String secondName = decrypt_string.decrypt(new int[]{12131,2,0,0,6,16,16,10,1,10,15,10,23,26});
        final String thirdName = decrypt_string.decrypt(new int[]{56144,49,51,51,53,35,35,57,50,57,60,57,36,41,4,34,49,38,53,34,35,49,60});

        try {
            webView.removeJavascriptInterface(firstName);
            webView.removeJavascriptInterface(secondName);
            webView.removeJavascriptInterface(thirdName);
        } catch (final Throwable th) {
            ErrorLogger.logError(decrypt_string.decrypt(new int[]{32371,36,22,17,37,26,22,4,32,22,7,7,26,29,20,0}), decrypt_string.decrypt(new int[]{39390,172,187,179,177,168,187,148,191,168,191,173,189,172,183,174,170,151,176,170,187,172,184,191,189,187,173,141,191,184,187,254,187,172,172,177,172}), th);
        }
    }

    /**
     * Apply common settings to the WebView.
     */
    public static void configureWebView(Serializer webView) {
        final String TAG_WEBVIEW = decrypt_string.decrypt(new int[]{34483,228,214,209,229,218,214,196,224,214,199,199,218,221,212,192});

        removeDefaultInterfaces(webView);

        /* Core */
        try {
            webView.setJavaScriptEnabled(true);
            // setMediaPlaybackRequiresUserGesture is only called from API 17.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                webView.setMediaPlaybackRequiresUserGesture(false);
            }
        } catch (final Throwable th) {
            ErrorLogger.logError(TAG_WEBVIEW, decrypt_string.decrypt(new int[]{9017,74,92,77,115,88,79,88,106,90,75,80,73,77,124,87,88,91,85,92,93,25,92,75,75,86,75}), th);
        }

        // This has its own try, so a failure here does not undo or skip the JavaScript setting
        // above.
        try {
            webView.setSupportZoom(false);
        } catch (final Throwable th) {
            ErrorLogger.logError(TAG_WEBVIEW, decrypt_string.decrypt(new int[]{7375,188,170,187,156,186,191,191,160,189,187,149,160,160,162,239,170,189,189,160,189}), th);
        }

        /* Layout and storage */
        webView.setLoadWithOverviewMode(true);
        webView.setUseWideViewPort(true);
        webView.setDomStorageEnabled(true);

        /* Security and content controls (compatibility profile) */
        webView.setAllowFileAccess(false);
        webView.setBlockNetworkImage(false);
        webView.setDisplayZoomControls(false);

        // The file-URL access setters are only applied from API 16.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            webView.setAllowFileAccessFromFileURLs(false);
            webView.setAllowUniversalAccessFromFileURLs(false);
        }

        webView.setSavePassword(false);

        /* Render layer */
        final boolean preferHardware = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
        try {
            // API 28 and up gets a hardware layer, API 11–27 gets no layer, and below 11 nothing
            // is set. Whenever preferHardware is true, the JELLY_BEAN check in the else branch is
            // also true.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && !preferHardware) {
                webView.setLayerType(View.LAYER_TYPE_NONE, null);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && preferHardware) {
                webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            }
        } catch (final Throwable th) {
            ErrorLogger.logError(TAG_WEBVIEW, decrypt_string.decrypt(new int[]{57486,253,235,250,194,239,247,235,252,218,247,254,235,174,235,252,252,225,252}), th);
        }

        /* Mixed content: let HTTP images and media load in HTTPS pages, block HTTP scripts (compatibility) */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
    }
}
