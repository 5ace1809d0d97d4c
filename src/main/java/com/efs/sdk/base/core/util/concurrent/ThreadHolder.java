package com.efs.sdk.base.core.util.concurrent;

import android.os.HandlerThread;

/** The one background looper thread that the SDK's handlers run on. */
public final class ThreadHolder {
    public static final HandlerThread LooperHolder;

    static {
        LooperHolder = new HandlerThread("efs-base");
        LooperHolder.start();
    }

    private ThreadHolder() {
    }
}
