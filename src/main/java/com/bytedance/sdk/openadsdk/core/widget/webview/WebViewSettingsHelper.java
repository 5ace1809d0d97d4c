/*
 * Sets up an Android WebView and builds script text for it. A helper made by create keeps a weak
 * reference to the Context and a set of flags, two of which have chained setters. configure
 * applies the flags to a WebView directly, or configureAsync does so later on the main thread.
 * configure first removes three named JavaScript interfaces, then enables media autoplay, then
 * applies the JavaScript, zoom, viewport, storage, image and layer settings. The static
 * replaceMarker works apart from any instance.
 */
package com.bytedance.sdk.openadsdk.core.widget.webview;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.util.ThreadUtils2;
import com.common.decrypt_string;

import java.lang.ref.WeakReference;

public class WebViewSettingsHelper {

    /**
     * The constructor is private, so this factory is the only way to get an instance; chain the
     * setters on its result before calling configure.
     */
    public static WebViewSettingsHelper create(Context context) {
        return new WebViewSettingsHelper(context);
    }

    /**
     * A weak reference keeps the helper from holding the Context alive; once that Context is
     * collected, configure returns without doing anything.
     */
    private WeakReference<Context> contextRef;

    private boolean overviewMode = true;

    private boolean zoomEnabled = true;

    /**
     * This flag and the other fields without setters keep their default of true throughout.
     */
    private boolean useWideViewPort = true;

    private boolean domStorageEnabled = true;

    private boolean fileAccessAllowed = true;

    private boolean loadImages = true;

    /**
     * configure overwrites this with false on SDK levels below 28, so the forced value stays for
     * any later call on the same helper.
     */
    private boolean hardwareAccelerated = true;

    private WebViewSettingsHelper(Context context) {
        contextRef = new WeakReference<>(context);
    }

    public WebViewSettingsHelper setHardwareAccelerated(boolean hardwareAccelerated) {
        this.hardwareAccelerated = hardwareAccelerated;
        return this;
    }

    public WebViewSettingsHelper setZoomEnabled(boolean zoomEnabled) {
        this.zoomEnabled = zoomEnabled;
        return this;
    }

    /**
     * getWebView is called inside the posted Runnable, so the holder's WebView is read when the
     * task runs, not when this is called.
     */
    public void configureAsync(final com.bytedance.sdk.component.webview.Serializer webViewHolder) {
        ThreadUtils2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                configure(webViewHolder.getWebView());
            }
        });
    }

    public void configure(WebView webView) {
        if (webView == null || contextRef.get() == null) {
            return;
        }
        removeJavascriptInterfaces(webView);
        WebSettings mWebSettings = webView.getSettings();
        // 在setJavaScriptEnabled之前调用，允许媒体自动播放
        allowMediaAutoPlay(mWebSettings);
        // allowMediaAutoPlay runs before this null check; it catches Throwable, so a null settings
        // object there is logged rather than thrown.
        if (mWebSettings == null) {
            return;
        }
        try {
            mWebSettings.setJavaScriptEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // When zoom is off, only support is turned off and the built-in control setting is
            // left as it was.
            if (zoomEnabled) {
                mWebSettings.setSupportZoom(true);
                mWebSettings.setBuiltInZoomControls(true);
            } else {
                mWebSettings.setSupportZoom(false);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        mWebSettings.setLoadWithOverviewMode(true);
        mWebSettings.setUseWideViewPort(useWideViewPort);

        mWebSettings.setDomStorageEnabled(domStorageEnabled);
        mWebSettings.setAllowFileAccess(false);
        // The flag is inverted: loadImages true gives setBlockNetworkImage(false), so network
        // images load.
        mWebSettings.setBlockNetworkImage(!loadImages);
        mWebSettings.setDisplayZoomControls(false);


        // Example: on SDK 27 with hardwareAccelerated true, the flag becomes false and the first
        // branch picks LAYER_TYPE_NONE. On SDK 28 or later with true, the second branch picks
        // LAYER_TYPE_HARDWARE.
        if (Build.VERSION.SDK_INT < 28) {
            hardwareAccelerated = false;
        }
        try {
            if (Build.VERSION.SDK_INT >= 11 && hardwareAccelerated == false) {
                webView.setLayerType(View.LAYER_TYPE_NONE, null);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && hardwareAccelerated == true) {
                webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }


    // Stops at the first interface whose removal fails
    private void removeJavascriptInterfaces(WebView webView) {
        // Each failure is written to LogUtils; after the third try nothing else remains, so its
        // catch does not return.
        try {
            webView.removeJavascriptInterface(decrypt_string.decrypt(new int[]{6692, 87, 65, 69, 86, 71, 76, 102, 75, 92, 110, 69, 82, 69, 102, 86, 77, 64, 67, 65, 123}));
        } catch (Throwable e) {
            LogUtils.log(e.toString());
            return;
        }
        try {
            webView.removeJavascriptInterface(decrypt_string.decrypt(new int[]{32508, 157, 159, 159, 153, 143, 143, 149, 158, 149, 144, 149, 136, 133}));
        } catch (Throwable e) {
            LogUtils.log(e.toString());
            return;
        }
        try {
            webView.removeJavascriptInterface(decrypt_string.decrypt(new int[]{9002, 75, 73, 73, 79, 89, 89, 67, 72, 67, 70, 67, 94, 83, 126, 88, 75, 92, 79, 88, 89, 75, 70}));
        } catch (Throwable e) {
            LogUtils.log(e.toString());
        }
    }

    private void allowMediaAutoPlay(WebSettings mWebSettings) {
        try {

            // setMediaPlaybackRequiresUserGesture is only called from API 17 upward, and any
            // Throwable is logged.
            if (Build.VERSION.SDK_INT >= 17) {
                mWebSettings.setMediaPlaybackRequiresUserGesture(false);
            }
        } catch (Throwable e) {
            LogUtils.log(e.toString());
        }
    }

    /**
     * Returns null in three cases: when either argument is empty, when marker equals the first
     * decoded constant, or when script lacks the second one. Otherwise each occurrence of that
     * constant is replaced with marker, and the result is wrapped between two more decoded
     * fragments.
     */
    public static String replaceMarker(String script, String marker) {
        if (!TextUtils.isEmpty(script) && !TextUtils.isEmpty(marker)) {
            String TARGET = decrypt_string.decrypt(new int[]{39509, 101});
            if (TARGET.equals(marker)) {
                return null;
            }
            String SOURCE = decrypt_string.decrypt(new int[]{30149, 190, 190, 164, 161, 154, 172, 161, 184, 184});
            if (script.contains(SOURCE)) {
                String replaced = script.replace(SOURCE, marker);
                return decrypt_string.decrypt(new int[]{32474, 176, 187, 172, 187, 169, 185, 168, 179, 170, 174, 224, 242, 188, 175, 180, 185, 174, 179, 181, 180, 250, 242, 243, 250, 161, 250, 250, 250, 250, 172, 187, 168, 250, 144, 137, 133, 155, 153, 142, 150, 149, 157, 133, 143, 136, 150, 250, 231, 250, 253}) + replaced + decrypt_string.decrypt(new int[]{42036, 19, 15, 20, 20, 20, 20, 66, 85, 70, 20, 92, 81, 85, 80, 20, 9, 20, 80, 91, 87, 65, 89, 81, 90, 64, 26, 83, 81, 64, 113, 88, 81, 89, 81, 90, 64, 71, 118, 77, 96, 85, 83, 122, 85, 89, 81, 28, 19, 92, 81, 85, 80, 19, 29, 111, 4, 105, 15, 20, 20, 20, 20, 66, 85, 70, 20, 71, 87, 70, 93, 68, 64, 20, 9, 20, 80, 91, 87, 65, 89, 81, 90, 64, 26, 87, 70, 81, 85, 64, 81, 113, 88, 81, 89, 81, 90, 64, 28, 19, 71, 87, 70, 93, 68, 64, 19, 29, 15, 20, 20, 20, 20, 71, 87, 70, 93, 68, 64, 26, 64, 77, 68, 81, 20, 9, 20, 19, 64, 81, 76, 64, 27, 94, 85, 66, 85, 71, 87, 70, 93, 68, 64, 19, 15, 20, 20, 20, 20, 71, 87, 70, 93, 68, 64, 26, 71, 70, 87, 20, 9, 20, 126, 103, 107, 117, 119, 96, 120, 123, 115, 107, 97, 102, 120, 15, 20, 20, 20, 20, 92, 81, 85, 80, 26, 85, 68, 68, 81, 90, 80, 119, 92, 93, 88, 80, 28, 71, 87, 70, 93, 68, 64, 29, 15, 73, 29, 28, 29, 15});
            }
        }
        return null;
    }

}
