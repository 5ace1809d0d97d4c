package com.vivo.mobilead.model.constants;

/** How an ad was clicked, as the click report carries it. */
public final class ClickType {
    public static final int TAP = 1;
    public static final int SLIDE = 2;
    public static final int SHAKE = 3;

    private ClickType() {
    }
}
