package com.qq.e.comm.plugin.adrequest;

/** Where an ad request comes from: an ordinary placement, or an app-download page. */
public enum AdPosition {
    DEFAULT(0), APP_DOWNLOAD(1);

    private final int value;

    AdPosition(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
