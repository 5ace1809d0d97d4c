package com.bytedance.sdk.openadsdk.core.ugeno.component.interact;

import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.host.api.nativead.NativeAdEventListener;

/**
 * The easy-play layer of a feed express ad: bound to the ad's container over its video view; the
 * host's event listener is kept for the ad's lifetime.
 */
public class UgenoInteractManager extends EasyPlayableController {
    private NativeAdEventListener eventListener;

    public UgenoInteractManager(AdModel adModel, UgenoInteractListener listener) {
        super(adModel, listener);
    }

    /** The ad's own container takes its clicks through the host, so no click handler is set on it. */
    public void bindVideoView(ViewGroup adContainer, View videoView) {
        this.videoContainer = videoView;
        if (adContainer != null && adContainer != container && listener != null) {
            container = adContainer;
            listener.onBindContainer(adContainer);
        }
    }

    public void setEventListener(NativeAdEventListener listener) {
        this.eventListener = listener;
    }

    public NativeAdEventListener getEventListener() {
        return eventListener;
    }

    public void destroy() {
        eventListener = null;
        release();
    }
}
