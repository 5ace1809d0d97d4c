package com.vivo.mobilead.unified.nativead;

import android.view.View;

import com.vivo.mobilead.model.VivoAdError;

/**
 * What the media hears about its native express ad, each call with the ad's view.
 */
public interface UnifiedVivoNativeExpressAdListener {
    void onAdReady(View adView);

    void onAdFailed(VivoAdError error);

    void onAdShow(View adView);

    void onAdClick(View adView);

    void onAdClose(View adView);
}
