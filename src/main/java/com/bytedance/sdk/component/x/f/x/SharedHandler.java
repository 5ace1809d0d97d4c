/*
 * Hands out one Handler bound to a background HandlerThread, and replaces the thread if it is
 * missing or has died. The static initializer starts the first thread but leaves the Handler
 * unset. getHandler then builds the Handler on the first call, or builds a new thread and Handler
 * together, under a class lock with double-checked reads. getTimeoutMs returns a fixed timeout
 * value.
 */
package com.bytedance.sdk.component.x.f.x;

import android.os.Handler;
import android.os.HandlerThread;

import com.common.decrypt_string;

public class SharedHandler {
    private static int timeoutMs;
    /**
     * Both fields are volatile so the unlocked checks in getHandler see writes made under the
     * lock.
     */
    private static volatile HandlerThread handlerThread;
    private static volatile Handler handler;
    static {
        timeoutMs = 3000;
        // The thread starts here with priority 10. The Handler is created on the first call to
        // getHandler().
        handlerThread = new HandlerThread(decrypt_string.decrypt(new int[]{5470, 61, 45, 52, 1, 63, 58, 1, 50, 49, 57}), 10);
        handlerThread.start();
    }

    public static Handler getHandler() {
        if ((handlerThread == null) || (!(handlerThread.isAlive()))) {
            synchronized (SharedHandler.class) {
                // A dead thread is replaced by a new one at priority -1, and the Handler is
                // rebuilt on its looper. getLooper waits until the new thread has prepared its
                // looper.
                if ((handlerThread == null) || (!(handlerThread.isAlive()))) {
                    handlerThread = new HandlerThread(decrypt_string.decrypt(new int[]{6887, 132, 148, 141, 184, 142, 137, 142, 147, 184, 143, 134, 137, 131, 139, 130}), -1);
                    handlerThread.start();
                    handler = new Handler(handlerThread.getLooper());
                }
            }
        } else if (handler == null) {
            synchronized (SharedHandler.class) {
                if(handler == null) {
                    handler = new Handler(handlerThread.getLooper());
                }
            }
        }
        return handler;
    }


    /**
     * timeoutMs is only ever set to 3000 here, so this always returns 3000.
     */
    public static int getTimeoutMs() {
        if (timeoutMs <= 0) {
            timeoutMs = 3000;
        }
        return timeoutMs;
    }
}
