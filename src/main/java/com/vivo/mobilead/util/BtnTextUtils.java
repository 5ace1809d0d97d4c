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

    /** Reports a click on the ad's button in scene (count clicks). */
    public static void recordClick(Context context, AdInfo adInfo, int scene, int count) {
        java.util.Map<String, String> params = new java.util.LinkedHashMap<>();
        params.put("scene", String.valueOf(scene));
        params.put("count", String.valueOf(count));
        ReportUtil.send(ReportUtil.buildUrl("buttonClick", adInfo, params, null));
    }

    /** The button style the ad asks for: 1 bold text, any other the button's default. */
    public static void applyBtnStyle(Context context, int style, AdInfo adInfo, BannerBaseView button) {
        if (button != null && style == 1) {
            button.setTypeface(android.graphics.Typeface.DEFAULT_BOLD);
        }
    }

    /** Sets the button's text for the scene, as setButtonText does. */
    public static void applyButtonText(Context context, int scene, AdInfo adInfo, BannerBaseView button) {
        setButtonText(context, scene, adInfo, button);
    }
}
