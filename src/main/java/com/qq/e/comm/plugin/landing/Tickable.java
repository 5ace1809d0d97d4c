package com.qq.e.comm.plugin.landing;

import android.view.View;

/**
 * A full-screen ad page that a timer drives: it hears the elapsed time, and is asked to show
 * once the time passes its start.
 */
public interface Tickable {
    View getView();

    void tryShow(long time);

    void onTick(long time);

    long getStartMillis();

    boolean isDestroyed();
}
