package com.vivo.mobilead.unified.reward;

import android.app.Activity;
import android.content.Context;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.UnifiedAdLoader;
import com.vivo.mobilead.unified.base.callback.MediaListener;

/**
 * The reward video ad format run directly in the host: loads the media's reward video. Playing it
 * needs the reward views, which this build does not render, so a show is answered with
 * {@link #ERROR_NOT_SHOWN} and no reward is given.
 */
public class UnifiedVivoRewardVideoAdPlugin extends UnifiedAdLoader {

    static final int AD_TYPE = 9;
    private final UnifiedVivoRewardVideoAdListener listener;
    private MediaListener mediaListener;

    public UnifiedVivoRewardVideoAdPlugin(Context context, AdParams adParams, UnifiedVivoRewardVideoAdListener listener) {
        super(context, adParams, AD_TYPE);
        this.listener = listener;
    }

    public void setMediaListener(MediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void showAd(Activity activity) {
        VivoAdError error = new VivoAdError(adInfo == null ? "no ad loaded" : "reward view not available", ERROR_NOT_SHOWN);
        if (mediaListener != null) {
            mediaListener.onVideoError(error);
        }
        if (listener != null) {
            listener.onAdFailed(error);
        }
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
