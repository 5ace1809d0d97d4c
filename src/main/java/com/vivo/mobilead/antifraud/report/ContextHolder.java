package com.vivo.mobilead.antifraud.report;

import android.content.Context;

/**
 * What the anti-fraud code shares process-wide: the application context (set when the SDK is
 * initialised, see VivoAdHelper.init) and the device's smid once SmidManager has one.
 */
public final class ContextHolder {

    public static volatile Context context;
    public static volatile String smid;

    private ContextHolder() {
    }
}
