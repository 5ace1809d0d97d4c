package com.vivo.mobilead.unified.base.component;

import android.webkit.JavascriptInterface;

/** Tells an ad page (through its JS bridge) whether it was preloaded (flag 1) or opened directly. */
public class PreloadInterface {
    private volatile int preloadFlag;

    public void setPreloadFlag(int preloadFlag) {
        this.preloadFlag = preloadFlag;
    }

    @JavascriptInterface
    public int getPreloadFlag() {
        return preloadFlag;
    }
}
