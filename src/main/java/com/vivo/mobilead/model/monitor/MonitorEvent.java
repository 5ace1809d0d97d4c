package com.vivo.mobilead.model.monitor;

/** Third-party monitor events of an ad. */
public final class MonitorEvent {
    public static final int SHOW = 1;
    public static final int CLICK = 2;

    private MonitorEvent() {
    }
}
