package com.vivo.ad.privacy;

import android.view.View;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.model.AdClickInfo;

/** Hears clicks on an ad card: on the card itself or on its action button, with the area code clicked. */
public interface AdClickListener {
    void onAdClick(View view, AdInfo adInfo, AdClickInfo clickInfo, int area);

    void onButtonClick(View view, AdInfo adInfo, AdClickInfo clickInfo, int area);
}
