package com.qq.e.comm.adevent;

/** Receives the plugin's events for one ad. */
public interface ADListener {
    void onADEvent(ADEvent event);
}
