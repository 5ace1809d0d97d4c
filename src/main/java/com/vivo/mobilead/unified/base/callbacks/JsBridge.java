/*
 * Exposes three methods to JavaScript running in an Android WebView through the
 * @JavascriptInterface annotation, and turns each call into a callback on a
 * LightComponentListener. Each method forwards to the listener only when one was given, then
 * writes a debug log line whatever the listener did.
 */
package com.vivo.mobilead.unified.base.callbacks;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.common.decrypt_string;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.unified.base.component.LightComponentView;
import com.vivo.mobilead.util.VADLog;

public class JsBridge {
    /**
     * Attached to every click report, so the listener can tell which component view the click came
     * from.
     */
    private LightComponentView ad;
    private LightComponentListener listener;

    public JsBridge(Context context, LightComponentView ad, LightComponentListener listener) {
        this.ad = ad;
        this.listener = listener;
    }

    /**
     * The click code supplied by the page is passed through unchanged; with a null listener only
     * the log line runs.
     */
    @JavascriptInterface
    public void commonClick(int clickCode) {
        if (listener != null) {
            AdClickInfo info = new AdClickInfo().setComponentView(ad);
            listener.onClick(clickCode, info);
        }
        VADLog.d(decrypt_string.decrypt(new int[]{25004, 230, 255, 229, 194, 216, 201, 222, 202, 205, 207, 201}), decrypt_string.decrypt(new int[]{22897, 81, 92, 92, 92, 92, 79, 81, 18, 30, 28, 28, 30, 31, 50, 29, 24, 18, 26, 81}) + clickCode);
    }

    @JavascriptInterface
    public void onClose() {
        if (listener != null) {
            listener.onClose();
        }
        VADLog.d(decrypt_string.decrypt(new int[]{50018, 40, 49, 43, 12, 22, 7, 16, 4, 3, 1, 7}), decrypt_string.decrypt(new int[]{16868, 196, 201, 201, 201, 201, 218, 196, 139, 138, 167, 136, 139, 151, 129, 196}));
    }

    @JavascriptInterface
    public void onLoadFinish() {
        if (listener != null) {
            listener.onLoadFinish();
        }
        VADLog.d(decrypt_string.decrypt(new int[]{54731, 129, 152, 130, 165, 191, 174, 185, 173, 170, 168, 174}), decrypt_string.decrypt(new int[]{17310, 190, 179, 179, 179, 179, 160, 190, 241, 240, 210, 241, 255, 250, 216, 247, 240, 247, 237, 246, 190}));
    }
}
