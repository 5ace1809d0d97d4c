/*
 * Binds BaseBridge to a web view wrapped by a Serializer: it registers itself as a JavaScript
 * interface named by tag so page calls reach invokeMethod, and it delivers replies by evaluating
 * script on the main thread. The URL used to decide whether a page is present comes from the
 * wrapped view, and destroy removes the interface after the base teardown has set the destroyed
 * flag.
 */
package com.bytedance.sdk.component.bridge;

import android.content.Context;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;

import com.bytedance.sdk.component.webview.Serializer;
import com.common.decrypt_string;

public class WebViewBridge extends BaseBridge {

    protected Serializer listener;
    protected String tag;

    @Override
    protected Context getContext(RequestBuilder builder) {
        // Takes an explicit context first, then the source's view, then its web view; with none of
        // these init fails with IllegalStateException.
        if (builder.context != null) {
            return builder.context;
        } else if (builder.source != null) {
            View v = builder.source.getView();
            if (v != null) {
                return v.getContext();
            }
            v = builder.source.getWebView();
            if (v != null) {
                return v.getContext();
            }
        }
        throw new IllegalStateException(decrypt_string.decrypt(new int[]{
                46904, 111, 93, 90, 110, 81, 93, 79, 24, 91, 89,
                86, 86, 87, 76, 24, 90, 93, 24, 86, 77, 84,
                84, 25}));
    }

    @Override
    protected String getUrl() {
        return listener.getUrl();
    }

    @Override
    protected void attach(RequestBuilder builder) {
        listener = builder.source;
        tag = builder.tag;
        // On releases before API 17, or with skipInit set, the interface is not added here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
                && !builder.skipInit) {
            notifyLoaded();
        }
    }

    private void runOnMainThread(Runnable runnable) {
        // Runs inline when already on the main thread, keeping order with the caller; otherwise it
        // is queued on mainHandler.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    protected void notifyLoaded() {
        // The assert only fires when assertions are enabled, so the null check is what guards
        // normal runs.
        assert listener != null;
        if (listener != null) {
            listener.addJavascriptInterface(this, tag);
        }
    }


    /**
     * The annotation lets page script call this; WebView delivers such calls on a background
     * thread, which is why the base method posts its work to the main thread.
     */
    @JavascriptInterface
    @Override
    public void invokeMethod(String message) {
        super.invokeMethod(message);
    }


    @Override
    protected void destroy() {
        super.destroy();
        // By now destroyed is true, so evaluations queued before removal skip themselves.
        notifyUnloaded();
    }

    protected void notifyUnloaded() {
        if (listener != null) {
            listener.removeJavascriptInterface(tag);
        }
    }

    @Override
    protected void onResult(String callId, TrackInfo info) {
        // With no extra the reply takes the default evaluateJs path; otherwise a custom script is
        // built around the extra text.
        if (info == null || TextUtils.isEmpty(info.extra)) {
            super.onResult(callId, info);
        } else {
            String extra = info.extra;
            // NO_WRAP keeps the encoded text on one line so it can sit inside a script string;
            // getBytes uses the platform default charset.
            String extraBase64 = Base64.encodeToString(extra.getBytes(), Base64.NO_WRAP);
            String encodeExtra = String.format(decrypt_string.decrypt(new int[]{
                    4854, 159, 144, 132, 151, 155, 147, 173, 133, 132, 149, 203, 212,
                    211, 133, 212}), extra);
            String encodeBase64 = Base64.encodeToString(encodeExtra.getBytes(), Base64.NO_WRAP);
            String js = String.format(decrypt_string.decrypt(new int[]{
                            29307, 17, 26, 13, 26, 8, 24, 9, 18, 11, 15,
                            65, 83, 29, 14, 21, 24, 15, 18, 20, 21,
                            83, 82, 0, 91, 91, 91, 24, 20, 21, 8, 15,
                            91, 18, 29, 9, 26, 22, 30, 91, 70, 91,
                            31, 20, 24, 14, 22, 30, 21, 15, 85, 10,
                            14, 30, 9, 2, 40, 30, 23, 30, 24, 15, 20,
                            9, 83, 26, 15, 20, 25, 83, 92, 94, 8, 92,
                            82, 82, 64, 91, 91, 91, 18, 29, 91, 83, 18,
                            29, 9, 26, 22, 30, 91, 93, 93, 91, 18, 29,
                            9, 26, 22, 30, 85, 24, 20, 21, 15, 30, 21,
                            15, 44, 18, 21, 31, 20, 12, 82, 91, 0, 91,
                            91, 91, 91, 91, 91, 91, 91, 18, 29, 9, 26,
                            22, 30, 85, 24, 20, 21, 15, 30, 21, 15, 44,
                            18, 21, 31, 20, 12, 85, 11, 20, 8, 15, 54,
                            30, 8, 8, 26, 28, 30, 83, 94, 8, 87, 91,
                            26, 15, 20, 25, 83, 92, 94, 8, 92, 82, 82
                            , 64, 91, 91, 91, 6, 6, 82, 83, 82}),
                    encodeBase64, callId, extraBase64);
            // The call id goes in as the first argument, but only the formatted script is
            // executed.
            evaluate(callId, js);
        }
    }

    @Override
    protected void evaluateJs(String js) {
        // Surrounds the reply with a fixed prefix that includes tag and a fixed suffix, giving the
        // script to run.
        String script = decrypt_string.decrypt(new int[]{
                6193, 91, 80, 71, 80, 66, 82, 67, 88, 65, 69, 11}) + tag +
                decrypt_string.decrypt(new int[]{
                        45403, 117, 4, 51, 58, 53, 63, 55, 62, 22, 62,
                        40, 40, 58, 60, 62, 29, 41, 52, 54, 15, 52,
                        46, 47, 50, 58, 52, 115}) + js +
                decrypt_string.decrypt(new int[]{3917, 100});

        evaluate(js, script);
    }

    /**
     * Skips work when the bridge is destroyed or the script is empty, then runs on the main
     * thread, where the destroyed flag is checked once more.
     */
    private void evaluate(final String js, final String script) {
        if (destroyed) {
            return;
        }

        if (TextUtils.isEmpty(script)) {
            return;
        }

        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (destroyed) {
                    return;
                }
                try {
                    // evaluateJavascript from KitKat on, loadUrl before
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        Logger2.info(decrypt_string.decrypt(new int[]{
                                12279, 190, 153, 129, 152, 156, 158, 153, 144,
                                215, 189, 132, 149, 215, 130, 132, 158, 153, 144,
                                215, 146, 129, 150, 155, 130, 150, 131, 146, 189,
                                150, 129, 150, 132, 148, 133, 158, 135, 131, 205,
                                215}) + script);
                        // A null callback means the script's return value is ignored.
                        listener.evaluateJavascript(script, (ValueCallback) null);
                    } else {
                        Logger2.info(decrypt_string.decrypt(new int[]{
                                47428, 13, 42, 50, 43, 47, 45, 42,
                                35, 100, 14, 55, 38, 100, 49, 55, 45,
                                42, 35, 100, 40, 43, 37, 32, 17, 54, 40,
                                126, 100}) + script);
                        listener.loadUrl(script);
                    }
                } catch (Throwable e) {
                    // Any failure while running the script is printed and dropped, so a reply
                    // error never reaches the caller.
                    e.printStackTrace();
                }
            }
        });
    }
}
