package com.bytedance.adsdk.ugeno.components.recycler;

import android.view.View;

import com.bytedance.adsdk.ugeno.container.BaseWidget;

/**
 * Told when a list's item widget is attached to and detached from the screen.
 */
public interface ChildListener {
    void onChildAttached(BaseWidget<View> child);

    void onChildDetached(BaseWidget<View> child);
}
