package com.bytedance.sdk.openadsdk.core.ugeno.component.interact;

import com.bytedance.sdk.openadsdk.core.config2.Rect2;

import org.json.JSONObject;

/**
 * The interactive (easy-play) part of an ad page that the page's script talks to: it learns where
 * the page's interaction area is, offers its own estimate, and hears when the web view shows or
 * hides.
 */
public interface InteractComponent {
    /** Stores the interaction area the page reported. */
    void setEasyPlayInteractionAreaInfo(Rect2 area);

    /** The component's own estimate of the interaction area (null when it has none). */
    JSONObject getEstimatedInteractionAreaInfo();

    /** Applies an interaction area with the share it overlaps the estimate; null and -1 clear it. */
    void applyInteractionArea(Rect2 area, double overlapRatio);

    void resetInteraction();

    void onWebViewShown();

    void onWebViewHidden();
}
