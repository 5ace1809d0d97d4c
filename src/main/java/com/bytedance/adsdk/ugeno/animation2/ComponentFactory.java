package com.bytedance.adsdk.ugeno.animation2;

import android.content.Context;
import android.view.View;

import com.bytedance.adsdk.ugeno.container.BaseWidget;

/**
 * Creates the widget for one template node type.
 */
public interface ComponentFactory {
    BaseWidget<View> create(Context context);
}
