package com.vivo.mobilead.unified.splash;

import android.app.Activity;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.UnifiedAdLoader;

/**
 * The splash ad format run directly in the host (when no ad plugin is loaded): loads the media's
 * splash ad and tells the listener whether it is ready.
 */
public class UnifiedVivoSplashAdPlugin extends UnifiedAdLoader {

    static final int AD_TYPE = 2;
    private final UnifiedVivoSplashAdListener listener;

    public UnifiedVivoSplashAdPlugin(Activity activity, UnifiedVivoSplashAdListener listener, AdParams adParams) {
        super(activity, adParams, AD_TYPE);
        this.listener = listener;
    }

    @Override
    protected void onAdLoaded(AdInfo ad) {
        if (listener != null) {
            listener.onAdReady();
        }
    }

    @Override
    protected void onAdLoadFailed(VivoAdError error) {
        if (listener != null) {
            listener.onAdFailed(error);
        }
    }
}
