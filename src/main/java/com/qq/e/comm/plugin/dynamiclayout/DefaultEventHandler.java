package com.qq.e.comm.plugin.dynamiclayout;

import com.qq.e.dl.EventHandler;

/**
 * The event handler every rendered ad layout shares: the engine starts it when a layout is
 * attached to a window and stops it when the layout leaves. It counts the attached layouts, so it
 * runs while any of them is on screen.
 */
class DefaultEventHandler implements EventHandler {

    private int started;

    @Override
    public synchronized void start() {
        started++;
    }

    @Override
    public synchronized void stop() {
        if (started > 0) {
            started--;
        }
    }

    synchronized boolean isRunning() {
        return started > 0;
    }
}
