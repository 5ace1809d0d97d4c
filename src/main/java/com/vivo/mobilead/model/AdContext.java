package com.vivo.mobilead.model;

import android.view.View;

import com.vivo.advv.vaf.framework.VafContext;

/** One rendered template style of an ad: its render session, the container view and the scale it was built at. */
public class AdContext {
    private final VafContext vafContext;
    private final View containerView;
    private float scale = 1f;

    public AdContext(VafContext vafContext, View containerView) {
        this.vafContext = vafContext;
        this.containerView = containerView;
    }

    public VafContext getVafContext() {
        return vafContext;
    }

    public View getContainerView() {
        return containerView;
    }

    public void setStyleScale(float scale) {
        this.scale = scale;
    }

    public float getScale() {
        return scale;
    }
}
