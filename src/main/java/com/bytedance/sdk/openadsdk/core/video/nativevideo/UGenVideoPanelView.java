package com.bytedance.sdk.openadsdk.core.video.nativevideo;

import android.content.Context;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.model.fetch.config.AdFetchConfig;

/**
 * The panel over a native ad's video that the ad's express renderer fills (its dynamic controls),
 * together with the ad request it belongs to.
 */
public class UGenVideoPanelView extends FrameLayout {
    private AdFetchConfig adSlot;

    public UGenVideoPanelView(Context context) {
        super(context);
    }

    public void setAdSlot(AdFetchConfig adSlot) {
        this.adSlot = adSlot;
    }

    public AdFetchConfig getAdSlot() {
        return adSlot;
    }
}
