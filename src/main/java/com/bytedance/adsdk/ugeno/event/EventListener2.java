package com.bytedance.adsdk.ugeno.event;

import com.bytedance.adsdk.ugeno.container.BaseWidget;

import java.util.List;

/**
 * Told that a widget's event fired, with the actions configured for it.
 */
public interface EventListener2 {
    void onActionsReady(BaseWidget widget, String event, List<EventConfig.EventAction> actions);

    /** What triggers call: the same as onActionsReady. */
    default void dispatch(BaseWidget widget, String event, List<EventConfig.EventAction> actions) {
        onActionsReady(widget, event, actions);
    }
}
