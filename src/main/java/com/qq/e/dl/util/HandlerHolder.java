/*
 * Hands out two shared Handlers, one on the main looper and one on a background HandlerThread.
 * Each is built in its own holder class, so it is created on first request by that class's
 * one-time static initialisation.
 */
package com.qq.e.dl.util;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.common.decrypt_string;

public class HandlerHolder {

    public static Handler getMainHandler() {
        return MainHandlerHolder.HANDLER;
    }

    public static Handler getBackgroundHandler() {
        return BackgroundHandlerHolder.HANDLER;
    }

    private static class MainHandlerHolder {
        static final Handler HANDLER = new Handler(Looper.getMainLooper());
    }

    private static class BackgroundHandlerHolder {
        static final Handler HANDLER;

        static {
            HandlerThread hThread = new HandlerThread(decrypt_string.decrypt(new int[]{17354, 142, 134, 158, 162, 184, 175, 171, 174}));
            // The thread is started before getLooper, which would otherwise have no looper to
            // return.
            hThread.start();
            HANDLER = new Handler(hThread.getLooper());
        }
    }
}
