package com.vivo.advv.vaf.virtualview.core;

/** The Android view that holds a built template; its virtual root takes the data. */
public interface IContainer {

    ViewBase getVirtualView();

    /** Puts the virtual views' native views where their current layout params say. */
    void attachViews();
}
