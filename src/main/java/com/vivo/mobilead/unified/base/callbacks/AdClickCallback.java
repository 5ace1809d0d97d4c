package com.vivo.mobilead.unified.base.callbacks;

import android.view.View;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.model.AdClickInfo;

/** Hears clicks on a banner or native card: on the ad, its button, a widget on it, and its close. */
public interface AdClickCallback {
    void onAdClick(View view, AdInfo adInfo, AdClickInfo clickInfo);

    void onButtonClick(View view, AdInfo adInfo, AdClickInfo clickInfo);

    void onWidgetClick(View view, AdInfo adInfo, AdClickInfo clickInfo);

    /** The close button was tapped. */
    void onCloseClick();

    /** The card closed itself. */
    void onClose();
}
