package com.vivo.ad.privacy;

import android.content.Context;

import com.vivo.mobilead.unified.interstitial.view.AdContainerLayout;

/**
 * An ad area that reports its clicks like AdContainerLayout.
 */
public class DetailBaseView extends AdContainerLayout {

    public DetailBaseView(Context context) {
        super(context);
    }
}
