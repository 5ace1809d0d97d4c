package com.bytedance.sdk.component.adexpress.render;

import android.view.View;

import com.bytedance.sdk.component.adexpress.ClickInfo;

/** The host's listener for clicks and other view events of a rendered express ad. */
public interface RenderConfig {
    void onViewEvent(View view, int eventType, ClickInfo clickInfo);

    void onViewEvent(View view, int eventType, ClickInfo clickInfo, int extra);

    /** Same as onViewEvent (the name the dynamic renderer and click reporters use). */
    default void onClick(View view, int eventType, ClickInfo clickInfo) {
        onViewEvent(view, eventType, clickInfo);
    }

    default void onClick(View view, int eventType, ClickInfo clickInfo, int extra) {
        onViewEvent(view, eventType, clickInfo, extra);
    }

    /** Same as onViewEvent (the name the ugeno renderer uses). */
    default void onInteraction(View view, int eventType, ClickInfo clickInfo) {
        onViewEvent(view, eventType, clickInfo);
    }
}
