package com.bytedance.sdk.openadsdk.core.ugeno.render2;

import android.view.View;

import com.bytedance.adsdk.ugeno.components.recycler.TemplateItem;
import com.bytedance.adsdk.ugeno.container.BaseWidget;
import com.bytedance.sdk.component.widget.recycler.RecyclerView;

/** Hears the list of a rendered template: scrolling, item binding and children coming and going. */
public interface TemplateListener {
    void onScrollIdle(BaseWidget listWidget);

    void onScrolled(int dx, int dy);

    void onScrollStateChanged(RecyclerView view, int newState);

    void onItemBind(BaseWidget listWidget, int position, View view, TemplateItem item);

    void onChildAttached(BaseWidget<View> child);

    void onChildDetached(BaseWidget<View> child);
}
