package com.vivo.mobilead.lottie;

import android.os.Trace;

/** Trace sections of the animation drawing (recorded only while tracing is enabled). */
public final class L {
    private static volatile boolean traceEnabled;

    private L() {
    }

    public static void setTraceEnabled(boolean enabled) {
        traceEnabled = enabled;
    }

    public static void beginSection(String section) {
        if (traceEnabled) {
            Trace.beginSection(section);
        }
    }

    public static void endSection(String section) {
        if (traceEnabled) {
            Trace.endSection();
        }
    }
}
