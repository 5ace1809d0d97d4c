package com.bytedance.sdk.openadsdk.core.click;

import android.content.Context;

import com.bytedance.sdk.openadsdk.core.AdOpener;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.SdkManager;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;

/**
 * Opens the click link that the ad server resolved for an ad (see AdClickHandler). It is on when
 * the host handed the SDK its bridge at init; the link then opens like any other ad link
 * (AdOpener), and the caller hears whether it did.
 */
public final class AdBridgeLoader {
    private static final AdBridgeLoader INSTANCE = new AdBridgeLoader();

    public static AdBridgeLoader getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled() {
        return SdkManager.getInstance().getBridge() != null;
    }

    /** 1 when enabled, 0 when not (as device reports carry it). */
    public int getEnabledFlag() {
        return isEnabled() ? 1 : 0;
    }

    /**
     * Opens url for the ad; rawData is the server's data of the link (not needed to open it).
     * Without fallbackAllowed a failed open is only reported to cb.
     */
    public void dispatchAd(AdModel ad, String url, String rawData, AdClickHandler.ActionCallback cb, String source, boolean fallbackAllowed) {
        Context context = AdSdkContext.getContext();
        boolean opened = AdOpener.open(context, url, ad, (Integer) null, source, null);
        if (!opened && fallbackAllowed) {
            opened = AdOpener.open(context, null, ad, (Integer) null, source, null);
        }
        if (cb != null) {
            if (opened) {
                cb.onSuccess();
            } else {
                cb.onFail();
            }
        }
    }
}
