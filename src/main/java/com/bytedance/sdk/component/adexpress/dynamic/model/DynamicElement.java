package com.bytedance.sdk.component.adexpress.dynamic.model;

/**
 * An interactive element of a dynamic template: the event it answers (getBackground) and its
 * direction tag (getColorName), as ViewTagUtils.resolveDirection reads them.
 */
public class DynamicElement {
    private String colorName;
    private String background;

    public String getColorName() {
        return colorName;
    }

    public void setColorName(String colorName) {
        this.colorName = colorName;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }
}
