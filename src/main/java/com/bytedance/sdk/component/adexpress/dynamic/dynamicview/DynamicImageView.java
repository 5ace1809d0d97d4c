package com.bytedance.sdk.component.adexpress.dynamic.dynamicview;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bytedance.sdk.component.adexpress.dynamic.model.LayoutNode;

/** An image node: an ImageView for the image at the node's url (kept as its tag and description). */
public class DynamicImageView extends DynamicBaseWidget {

    public DynamicImageView(Context context, DynamicRootView rootView, LayoutNode node) {
        super(context, rootView, node);
    }

    public String getImageUrl() {
        return config != null ? config.getUrl() : null;
    }

    @Override
    protected View createContentView() {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setTag(getImageUrl());
        imageView.setContentDescription(getText());
        return imageView;
    }
}
