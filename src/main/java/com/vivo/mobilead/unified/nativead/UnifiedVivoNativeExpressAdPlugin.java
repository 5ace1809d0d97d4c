package com.vivo.mobilead.unified.nativead;

import android.app.Activity;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.UnifiedAdLoader;

/**
 * The native express ad format run directly in the host: loads the media's native express ad.
 * Its view is built by the express templates, which this build does not render, so a loaded ad is
 * answered with {@link #ERROR_NOT_SHOWN}.
 */
public class UnifiedVivoNativeExpressAdPlugin extends UnifiedAdLoader {

    static final int AD_TYPE = 5;
    private final UnifiedVivoNativeExpressAdListener listener;

    public UnifiedVivoNativeExpressAdPlugin(Activity activity, AdParams adParams, UnifiedVivoNativeExpressAdListener listener) {
        super(activity, adParams, AD_TYPE);
        this.listener = listener;
    }

    @Override
    protected void onAdLoaded(AdInfo ad) {
        if (listener != null) {
            listener.onAdFailed(new VivoAdError("native express view not available", ERROR_NOT_SHOWN));
        }
    }

    @Override
    protected void onAdLoadFailed(VivoAdError error) {
        if (listener != null) {
            listener.onAdFailed(error);
        }
    }
}
