package com.qq.e.comm.plugin.dl.widget;

import com.qq.e.dl.util.ViewTracker;

/** A square indicator view a layout's mode component shows; the render's ViewTracker updates it. */
public interface ModeView extends ViewTracker.Trackable {
}
