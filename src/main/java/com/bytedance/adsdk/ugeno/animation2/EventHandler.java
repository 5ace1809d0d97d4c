package com.bytedance.adsdk.ugeno.animation2;

import android.view.MotionEvent;

import com.bytedance.adsdk.ugeno.container.BaseWidget;
import com.bytedance.adsdk.ugeno.event.EventConfig;

/**
 * Hears touches on template widgets and the template events they raise. Each has two names
 * (onTouch/handleTouch, onEvent/onWidgetAction/onLoaded); a handler overrides the one it uses.
 */
public interface EventHandler {
    default void onTouch(BaseWidget widget, MotionEvent event) {
        handleTouch(widget, event);
    }

    default void handleTouch(BaseWidget widget, MotionEvent event) {
    }

    default void onEvent(BaseWidget widget, String viewId, EventConfig.EventAction action) {
        onWidgetAction(widget, viewId, action);
    }

    default void onWidgetAction(BaseWidget widget, String viewId, EventConfig.EventAction action) {
        onLoaded(widget, viewId, action);
    }

    /** A third name for the same event (DynamicViewLoader's). */
    default void onLoaded(BaseWidget widget, String viewId, EventConfig.EventAction action) {
    }
}
