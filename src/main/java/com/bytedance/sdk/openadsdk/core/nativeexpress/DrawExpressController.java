package com.bytedance.sdk.openadsdk.core.nativeexpress;

import android.content.Context;

import com.bytedance.sdk.openadsdk.core.bannerexpress.BannerExpressVideoController;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.model.fetch.config.AdFetchConfig;

/** The express controller of a draw (full-screen feed video) ad (template 9): the banner controller's render, click, show and dislike. */
public class DrawExpressController extends BannerExpressVideoController {
    public DrawExpressController(Context context, AdModel adModel, AdFetchConfig fetchConfig) {
        super(context, adModel, fetchConfig, 9);
    }
}
