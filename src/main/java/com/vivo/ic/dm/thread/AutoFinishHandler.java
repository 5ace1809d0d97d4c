/*
 * Runs messages on one named thread and ends that thread once it has sat idle. Each non-quit send
 * records the latest time a message is due and cancels any pending quit. After each dispatch a
 * quit message is set ten seconds out, but only when nothing is due later. Handling that quit asks
 * HandlerManager to drop and stop this thread, and marks the handler so no new quit is set.
 */
package com.vivo.ic.dm.thread;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import com.common.decrypt_string;
import com.vivo.ic.VLog;

/**
 * 自动停止的Handler
 *
 */
class AutoFinishHandler extends Handler {
    private static final boolean DEBUG = true;
    private static final String TAG = "AutoFinishHandler";
    private final String threadName;

    private static final int QUIT_WHAT = -27;
    private static final int IDLE_TIMEOUT_MS = 10000;

    private boolean quitting = false;
    /**
     * Latest uptime any non-quit message has been scheduled for; -1 until the first send, and it
     * only ever moves forward.
     */
    private long lastScheduledTime = -1;

    AutoFinishHandler(String threadName, Looper looper) {
        super(looper);
        this.threadName = threadName;
        log(decrypt_string.decrypt(new int[]{7358, 221, 204, 219, 223, 202, 219, 158, 214, 223, 208, 218, 210, 219, 204}));
    }

    private void rescheduleQuit() {
        if (quitting) {
            return;
        }

        // Example: a message due at 6000 ms and a dispatch at 2000 ms give -4000, so no quit is
        // set; the dispatch at 6000 gives 0 and a quit due at 16000 ms.
        long elapse = SystemClock.uptimeMillis() - lastScheduledTime;
        log(decrypt_string.decrypt(new int[]{19871, 254, 234, 235, 240, 205, 250, 242, 240, 233, 250, 204, 250, 243, 249,
                191}) + elapse + decrypt_string.decrypt(new int[]{27558, 203, 213}));
        if (elapse >= 0) {
            removeMessages(QUIT_WHAT);
            sendEmptyMessageDelayed(QUIT_WHAT, IDLE_TIMEOUT_MS);
        }
    }

    @Override
    public void dispatchMessage(Message msg) {
        if (DEBUG) {
            log(decrypt_string.decrypt(new int[]{62207, 155, 150, 140, 143, 158, 139, 156, 151, 178, 154, 140, 140, 158, 152,
                    154, 223, 146, 140, 152, 197}) + msg.what);
        }
        super.dispatchMessage(msg);
        // Runs after the message itself, so the idle countdown starts when the work has finished.
        rescheduleQuit();
    }

    @Override
    public void handleMessage(Message msg) {
        if (DEBUG) {
            log(decrypt_string.decrypt(new int[]{15374, 102, 111, 96, 106, 98, 107, 67, 107, 125, 125, 111, 105, 107, 46, 99,
                    125, 105, 52}) + msg.what);
        }
        if (msg.what == QUIT_WHAT) {
            // The map entry goes first, so the next getHandler call for this name builds a fresh
            // thread.
            HandlerManager.getInstance().releaseHandler(threadName);

            removeMessages(QUIT_WHAT);
            quitting = true;
        } else {
            super.handleMessage(msg);
        }
    }

    @Override
    public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
        if (DEBUG) {
            log(decrypt_string.decrypt(new int[]{40013, 62, 40, 35, 41, 0, 40, 62, 62, 44, 42, 40, 12, 57, 25, 36, 32, 40,
                    109, 32, 62, 42, 119}) + msg.what);
        }
        // The quit message passes through here too, and the what check keeps it from cancelling
        // itself.
        if (msg.what != QUIT_WHAT && lastScheduledTime < uptimeMillis) {
            lastScheduledTime = uptimeMillis;
            removeMessages(QUIT_WHAT);
        }
        return super.sendMessageAtTime(msg, uptimeMillis);
    }

    private void log(String tag) {
        tag = threadName + decrypt_string.decrypt(new int[]{18258, 114}) + tag;
        VLog.d(decrypt_string.decrypt(new int[]{55988, 245, 193, 192, 219, 242, 221, 218, 221, 199, 220, 252, 213, 218,
                208, 216, 209, 198}), tag);
    }
}
