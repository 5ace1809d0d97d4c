package com.qq.ads.comm.plugin.util;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.qq.e.comm.plugin.adconfig.AdData2;

/** The image part of a dynamic-layout image component: whether the ad has an image and how the view shows it. */
public class ImageLoadUtil {

    /** An ad qualifies when it carries an image URL. */
    public static boolean isEligible(AdData2 ad) {
        return ad != null && !TextUtils.isEmpty(ad.getImgUrl());
    }

    /**
     * Layout type 1 fills the view (cropping), any other type fits the whole image. The view shows
     * only when the image is to be loaded.
     */
    public static void loadImageWithMode(ImageView view, int layoutType, boolean muted, boolean needToLoad) {
        if (view == null) {
            return;
        }
        view.setScaleType(layoutType == 1 ? ImageView.ScaleType.CENTER_CROP : ImageView.ScaleType.FIT_CENTER);
        view.setVisibility(needToLoad ? View.VISIBLE : View.GONE);
    }
}
