package com.bytedance.sdk.openadsdk.core.ugeno.component.interact;

import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.core.config2.AdModel;

/**
 * The easy-play layer of an ad: a container over the ad's video in which the host adds its action
 * view; a click on the layer goes to the host as an easy-play click. The layer is told when the
 * ad is shown (it is its own event sender) and lets go of its views on release.
 */
public class EasyPlayableController {
    protected final AdModel adModel;
    protected final UgenoInteractListener listener;
    protected ViewGroup container;
    protected View videoContainer;
    private boolean shown;
    private boolean clickBound;

    public EasyPlayableController(AdModel adModel, UgenoInteractListener listener) {
        this.adModel = adModel;
        this.listener = listener;
    }

    /** Binds the layer to its container (over videoContainer, which may be null). */
    public void bind(ViewGroup easyContainer, View videoContainer) {
        this.videoContainer = videoContainer;
        if (easyContainer == null || easyContainer == container || listener == null) {
            return;
        }
        container = easyContainer;
        listener.onBindContainer(easyContainer);
        listener.onCreateActionView(easyContainer);
        clickBound = true;
        easyContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onEasyPlayableClick(v);
                }
            }
        });
    }

    /** What the host's views call to tell the layer of its events. */
    public EasyPlayableController getEventSender() {
        return this;
    }

    /** The ad was shown. */
    public void onAdShow() {
        shown = true;
    }

    public boolean isShown() {
        return shown;
    }

    public AdModel getAdModel() {
        return adModel;
    }

    public void release() {
        if (container != null && clickBound) {
            container.setOnClickListener(null);
        }
        clickBound = false;
        container = null;
        videoContainer = null;
    }
}
