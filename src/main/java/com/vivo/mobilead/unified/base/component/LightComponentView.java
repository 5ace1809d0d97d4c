/*
 * Wraps a transparent web view so the virtual-view layout engine can treat it as an IView: each
 * measure and layout hook forwards to the matching Android View method. Setting a listener exposes
 * a JsBridge to page scripts, and bindAd sets cookie access from the ad's strategy and installs a
 * web client that reports load errors against the ad.
 */
package com.vivo.mobilead.unified.base.component;

import android.content.Context;
import android.graphics.Color;
import android.webkit.WebView;

import com.common.decrypt_string;
import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdInfo;
import com.vivo.advv.vaf.virtualview.core.IView;
import com.vivo.ic.webview.CommonWebView;
import com.vivo.mobilead.nnative.viewcallback.S9View;
import com.vivo.mobilead.unified.base.callbacks.JsBridge;
import com.vivo.mobilead.unified.base.callbacks.LightComponentListener;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.web.AdWebViewClient;

public class LightComponentView extends CommonWebView implements IView, S9View {

    private LightComponentListener listener;
    private AdInfo ad;


    private String textFirst;
    private String textSecond;
    private String textThird;


    /**
     * The three text fields are filled from encoded strings at construction, then init makes the
     * background transparent and brings the view to the front.
     */
    public LightComponentView(Context context) {
        super(context, false);
        textFirst = decrypt_string.decrypt(new int[]{39744,  114});
         textSecond = decrypt_string.decrypt(new int[]{41695,  235});
        textThird = decrypt_string.decrypt(new int[]{62943,  234});
        init();
    }


    private void init() {
        setBackgroundColor(Color.TRANSPARENT);
        this.bringToFront();
    }

    /**
     * The Com-prefixed hooks let the virtual-view engine drive the real measure and layout passes
     * of this view.
     */
    @Override
    public void onComLayout(boolean changed, int l, int t, int r, int b) {
        onLayout(changed, l, t, r, b);
    }

    @Override
    public void comLayout(int viewL, int viewT, int viewR, int viewB) {
        layout(viewL, viewT, viewR, viewB);
    }

    @Override
    public void onComMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void measureComponent(int widthMeasureSpec, int heightMeasureSpec) {
        measure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public int getComMeasuredWidth() {
        return getMeasuredWidth();
    }

    @Override
    public int getComMeasuredHeight() {
        return getMeasuredHeight();
    }

    /**
     * A null listener is stored as null and no bridge is registered.
     */
    public void setLightComponentsListener(LightComponentListener listener) {
        this.listener = listener;

        if (this.listener != null) {
            this.addJavascriptInterface(new JsBridge(getContext(), this, this.listener), decrypt_string.decrypt(new int[]{6397,  156,  153,  174,
                     158,  143,  148,  141,  137}));
        }
    }

    /**
     * A null ad is stored and the method returns before any web client is installed; cookie access
     * changes only when the ad has a strategy.
     */
    public void bindAd(AdInfo ad, String adcmContent) {
        this.ad = ad;
        if (ad == null) {
            return;
        }

        AdConfig strategy = this.ad.getStrategy();
        if (strategy != null) {
            isCookieAccess = strategy.isSkipAllowed();
        }

        setWebViewClient(new AdWebViewClient(this.getContext(), this, this,
                ad.isFormType(), false, ad) {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description,
                    String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // After the normal error handling, a light-component error is reported with the
                // adcmContent captured from bindAd and the fixed values 1 and 1.
                ReportUtil.reportLightComponentsError(LightComponentView.this.ad,
                        adcmContent, 1, 1);
            }
        });
    }
}
