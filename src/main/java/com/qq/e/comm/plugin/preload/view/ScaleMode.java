package com.qq.e.comm.plugin.preload.view;

/** How a video fills its view: keep its ratio inside the view, cover the view, or crop the centre. */
public enum ScaleMode {
    DEFAULT, COVER, CENTER_CROP
}
