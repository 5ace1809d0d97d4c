package com.bytedance.sdk.component.lb.log;

import android.util.Log;

/**
 * Log gate of the host-routing module: DEFAULT writes nothing, DEBUG writes everything to logcat.
 */
public class Logger3 {
    public enum Mode {
        DEFAULT, DEBUG
    }

    private static volatile Mode mode = Mode.DEFAULT;

    public static void setMode(Mode m) {
        mode = m == null ? Mode.DEFAULT : m;
    }

    public static Mode getMode() {
        return mode;
    }

    public static void log(String tag, String msg) {
        d(tag, msg);
    }

    public static void d(String tag, String msg) {
        if (mode == Mode.DEBUG && msg != null) {
            Log.d(tag, msg);
        }
    }

    public static void info(String tag, String msg) {
        if (mode == Mode.DEBUG && msg != null) {
            Log.i(tag, msg);
        }
    }

    public static void w(String tag, String msg) {
        if (mode == Mode.DEBUG && msg != null) {
            Log.w(tag, msg);
        }
    }
}
