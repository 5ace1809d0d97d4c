package com.bytedance.sdk.openadsdk.core.live;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.component.widget.SSWebView;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.config2.AdModelHelper;

/**
 * The store (mall) page of an ad whose extra info names one: the native ad shows it in place of
 * its video. It is a web view that loads the ad's page at once; the scene tells where it shows
 * (1 feed, 6 the style-9 ad).
 */
public class EcMallWebView extends SSWebView {
    private final int scene;

    public EcMallWebView(Context context, AdModel adModel, int scene) {
        super(context);
        this.scene = scene;
        setJavaScriptEnabled(true);
        setDomStorageEnabled(true);
        String url = AdModelHelper.buildWebUrl(adModel);
        if (!TextUtils.isEmpty(url)) {
            loadUrl(url);
        }
    }
}
