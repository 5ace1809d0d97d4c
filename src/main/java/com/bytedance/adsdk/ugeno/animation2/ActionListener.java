package com.bytedance.adsdk.ugeno.animation2;

import com.bytedance.adsdk.ugeno.container.BaseWidget;

/**
 * Hears a widget's click.
 */
public interface ActionListener {
    void onAction(BaseWidget widget);

    /** What a widget calls on click: the same as onAction. */
    default void onClick(BaseWidget widget) {
        onAction(widget);
    }
}
