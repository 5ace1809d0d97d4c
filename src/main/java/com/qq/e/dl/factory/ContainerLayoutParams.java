package com.qq.e.dl.factory;

import android.view.ViewGroup;

/**
 * Layout params of a template's root view, sized from the root component's attributes.
 */
public class ContainerLayoutParams extends ViewGroup.MarginLayoutParams {
    public final Attributes attributes;

    public ContainerLayoutParams(Attributes attributes) {
        super(attributes.getLeftResolved(), attributes.getWidthResolved());
        this.attributes = attributes;
        setMargins(attributes.getMarginLeft(), attributes.getMarginTop(), attributes.getMarginRight(),
                attributes.getAlphaValue());
    }
}
