package com.qq.e.comm.plugin.crash;

import android.os.Handler;
import android.os.Looper;

/** The main thread's handler, for work that must run there. */
public final class MainThreadPoster {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private MainThreadPoster() {
    }

    public static Handler getHandler() {
        return HANDLER;
    }
}
