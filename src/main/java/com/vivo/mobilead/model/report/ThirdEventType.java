package com.vivo.mobilead.model.report;

/** Third-party monitor events reported for a mediated ad. */
public final class ThirdEventType {
    public static final int SHOW = 1;
    public static final int CLICK = 2;

    private ThirdEventType() {
    }
}
