package com.vivo.mobilead.model.constant;

/** The monitor events reported for an ad's material. */
public final class MaterialInfo {
    public static final int SHOW = 1;
    public static final int CLICK = 2;

    private MaterialInfo() {
    }
}
