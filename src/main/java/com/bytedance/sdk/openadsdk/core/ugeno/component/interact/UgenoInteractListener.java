package com.bytedance.sdk.openadsdk.core.ugeno.component.interact;

import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.component.adexpress.ClickInfo;

/**
 * What the host of an easy-play layer (the feed express ad, the splash) is told by its
 * {@link EasyPlayableController}: the layer's container was bound, its action view may be added,
 * it was clicked, or an interaction inside it should click the ad. The host also hands the video
 * it plays (its own controller type, or null), which the layer pauses and resumes with itself.
 */
public interface UgenoInteractListener {
    /** The interaction on targetView should click the ad in the given area with this data. */
    void onInteract(View targetView, int actionType, ClickInfo clickInfo);

    /** The host's video controller, or null when it plays none. */
    Object getVideoController();

    default void onBindContainer(ViewGroup container) {
    }

    /** The host may add its action view (a label, a button) to the layer's container. */
    default void onCreateActionView(ViewGroup container) {
    }

    default void onClick(View view) {
    }

    default void onEasyPlayableClick(View container) {
        onClick(container);
    }
}
