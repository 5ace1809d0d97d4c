package com.bytedance.sdk.openadsdk.core.nativeexpress;

import android.content.Context;

import com.bytedance.sdk.openadsdk.core.bannerexpress.BannerExpressController;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.model.fetch.config.AdFetchConfig;

/** The express controller of a native ad (template 5): the banner controller's render, click, show and dislike. */
public class NativeExpressController extends BannerExpressController {
    public NativeExpressController(Context context, AdModel adModel, AdFetchConfig fetchConfig) {
        super(context, adModel, fetchConfig, 5);
    }
}
