package com.bytedance.sdk.component.utils;

import android.os.Handler;
import android.os.Looper;

/** The shared main-thread Handler. */
public class HandlerUtils {
    private static volatile Handler mainHandler;

    public static Handler getMainHandler() {
        if (mainHandler == null) {
            synchronized (HandlerUtils.class) {
                if (mainHandler == null) {
                    mainHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return mainHandler;
    }

    public static Handler getHandler() {
        return getMainHandler();
    }
}
