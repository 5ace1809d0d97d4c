package com.vivo.mobilead.unified.interstitial;

import android.app.Activity;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.UnifiedAdLoader;
import com.vivo.mobilead.unified.base.callback.MediaListener;

/**
 * The interstitial ad format run directly in the host: loads the media's image or video
 * interstitial. Showing needs the interstitial views, which this build does not render, so a show
 * is answered with {@link #ERROR_NOT_SHOWN}.
 */
public class UnifiedVivoInterstitialAdPlugin extends UnifiedAdLoader {

    static final int AD_TYPE = 3;
    private final UnifiedVivoInterstitialAdListener listener;
    private MediaListener mediaListener;

    public UnifiedVivoInterstitialAdPlugin(Activity activity, AdParams adParams, UnifiedVivoInterstitialAdListener listener) {
        super(activity, adParams, AD_TYPE);
        this.listener = listener;
    }

    public void setMediaListener(MediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    /** Loads a video interstitial; its playback is told to the media listener. */
    public void loadVideoAd() {
        loadAd();
    }

    public void showAd() {
        notShown();
    }

    public void showVideoAd(Activity activity) {
        notShown();
        if (mediaListener != null) {
            mediaListener.onVideoError(new VivoAdError("video interstitial not shown", ERROR_NOT_SHOWN));
        }
    }

    private void notShown() {
        if (listener != null) {
            listener.onAdFailed(new VivoAdError(adInfo == null ? "no ad loaded" : "interstitial view not available", ERROR_NOT_SHOWN));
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
