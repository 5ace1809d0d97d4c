package com.zk.adengine.lk_sdk.interfaces;

import android.view.View;

import com.zk.adengine.lk_sdk.AdLayoutEngine;

/** A view type loaded by class name from a layout's plugin tag. */
public interface Plugin extends Lifecycle {
    View createView(String params, AdLayoutEngine engine);

    void destroy();
}
