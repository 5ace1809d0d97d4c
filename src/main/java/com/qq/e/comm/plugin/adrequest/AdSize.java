package com.qq.e.comm.plugin.adrequest;

/** The image size a native ad is requested in, chosen by screen width (see AdRequestParams). */
public enum AdSize {
    LARGE(640, 360), SMALL(320, 180);

    private final int width;
    private final int height;

    AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getCacheTtl() {
        return width;
    }

    public int getNetworkType() {
        return height;
    }
}
