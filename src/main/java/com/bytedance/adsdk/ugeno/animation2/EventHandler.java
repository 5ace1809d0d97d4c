package com.bytedance.adsdk.ugeno.animation2;

import android.view.MotionEvent;

import com.bytedance.adsdk.ugeno.container.BaseWidget;
import com.bytedance.adsdk.ugeno.event.EventConfig;

/**
 * Hears touches on template widgets and the template events they raise.
 */
public interface EventHandler {
    void onTouch(BaseWidget widget, MotionEvent event);

    default void onEvent(BaseWidget widget, String viewId, EventConfig.EventAction action) {
    }
}
