package com.qq.e.dl.layout.transform;

import android.content.Context;
import android.widget.ImageView;

import com.qq.e.dl.factory.Component;
import com.qq.e.dl.factory.ComponentHost;

/**
 * The image view of a transform component.
 */
public class TransformView extends ImageView implements ComponentHost {
    private Component component;

    public TransformView(Context context) {
        super(context);
    }

    @Override
    public void setComponent(Component component) {
        this.component = component;
    }
}
