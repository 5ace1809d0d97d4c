package com.qq.e.comm.plugin.preload.view;

import android.widget.FrameLayout;

/**
 * The video slot of a rendered ad layout (the layout's player component): the layout that loads
 * and plays the video is attached to it.
 */
public interface PlayerView {
    void attachLoader(FrameLayout loader);
}
