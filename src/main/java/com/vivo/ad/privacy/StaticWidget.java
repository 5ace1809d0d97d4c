package com.vivo.ad.privacy;

import android.content.Context;

import com.vivo.mobilead.unified.interstitial.view.AdContainerLayout;

/**
 * An ad area that reports its clicks like AdContainerLayout.
 */
public class StaticWidget extends AdContainerLayout {

    public StaticWidget(Context context) {
        super(context);
    }
}
