package com.vivo.mobilead.util;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.unified.base.banner.BannerBaseView;

/** The text of an ad's action button. */
public final class BtnTextUtils {

    private BtnTextUtils() {
    }

    /**
     * Shows the ad's own button text on the button (for every scene); an ad without one keeps the
     * button's current text.
     */
    public static void setButtonText(Context context, int scene, AdInfo adInfo, BannerBaseView button) {
        if (button == null || adInfo == null) {
            return;
        }
        String text = adInfo.getButtonText();
        if (!TextUtils.isEmpty(text)) {
            button.setText(text);
        }
    }

    /** Sets the button's text for the scene, as setButtonText does. */
    public static void updateButton(Context context, int scene, AdInfo adInfo, BannerBaseView button) {
        setButtonText(context, scene, adInfo, button);
    }
}
