package com.bytedance.sdk.openadsdk.core.component.splash.model;

import android.content.Context;

import com.bytedance.sdk.openadsdk.core.component.splash.ad.model.AdSource;
import com.bytedance.sdk.openadsdk.model.fetch.config.AdFetchConfig;

/**
 * What a splash page renders from: the loaded ad (splash result), its fetched material (ad
 * source), the slot it was asked for, and whether it is a preload.
 */
public class SplashConfig {

    private final Context context;
    private final AdFetchConfig slot;
    private final SplashResult splashResult;
    private final AdSource adSource;
    private boolean preload;

    public SplashConfig(Context context, AdFetchConfig slot, SplashResult splashResult, AdSource adSource) {
        this.context = context;
        this.slot = slot;
        this.splashResult = splashResult;
        this.adSource = adSource;
    }

    public Context getContext() {
        return context;
    }

    public AdFetchConfig getSlot() {
        return slot;
    }

    /** The slot as the page's session names it. */
    public AdFetchConfig getFetchConfig() {
        return slot;
    }

    public String getCodeId() {
        return slot == null ? null : slot.getCodeId();
    }

    public SplashResult getSplashResult() {
        return splashResult;
    }

    public AdSource getAdSource() {
        return adSource;
    }

    public boolean isPreload() {
        return preload;
    }

    public void setPreload(boolean preload) {
        this.preload = preload;
    }
}
