package com.bytedance.sdk.openadsdk.core.model;

import android.view.View;

import com.bytedance.sdk.openadsdk.core.config2.TouchInfo2;

/** One click as the click chain reports it: the touch itself, the ad view and the clicked view, the click area and its extra text. */
public class TouchInfo extends TouchInfo2 {
    private View adView;
    private View clickView;
    private int clickArea;
    private String extraInfo;
    private boolean realTouch;

    public View getAdView() {
        return adView;
    }

    public void setAdView(View adView) {
        this.adView = adView;
    }

    public View getClickView() {
        return clickView;
    }

    public void setClickView(View clickView) {
        this.clickView = clickView;
    }

    public int getClickArea() {
        return clickArea;
    }

    public void setClickArea(int clickArea) {
        this.clickArea = clickArea;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    /** True when the click came from a finger on the screen rather than from code. */
    public boolean isRealTouch() {
        return realTouch;
    }

    public void setRealTouch(boolean realTouch) {
        this.realTouch = realTouch;
    }
}
