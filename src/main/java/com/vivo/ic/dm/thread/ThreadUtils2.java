/*
 * Queues tasks on one shared looper thread that is created and started when the class loads. Tasks
 * can be posted plainly, with a delay, or after setting a priority on that thread. A task keyed by
 * what replaces a pending one with the same what, and cancel drops pending posts of a runnable.
 */
package com.vivo.ic.dm.thread;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.common.decrypt_string;

public class ThreadUtils2 {
    public interface ResultCallback {
        void onResult(final Object value);
    }
    private static HandlerThread thread = new NamedHandlerThread(decrypt_string.decrypt(new int[]{3921, 53, 62, 38, 63,
            61, 62, 48, 53, 14, 38, 62, 35, 58, 52, 35, 14, 37, 57, 35, 52, 48, 53}));
    private static Handler handler;
    static {
        thread.start();
        handler = new Handler(thread.getLooper());
    }
    public static void postWithWhat(final int what, final Runnable runnable) {
        // Plain posts carry what 0, so a call with 0 also removes them.
        handler.removeMessages(what);

        Message m = Message.obtain(handler, runnable);
        m.what = what;
        m.sendToTarget();
    }

    public static void postDefault(final Runnable runnable) {
        postDelayedWithPriority(runnable, 0, Thread.NORM_PRIORITY);
    }

    public static void postWithPriority(final Runnable runnable, final int priority) {
        postDelayedWithPriority(runnable, 0, priority);
    }

    public static void postDelayedWithPriority(final Runnable runnable, final long delayMillis, final int priority) {
        // The priority stays on the shared thread for every later task; Thread.setPriority throws
        // for values outside MIN_PRIORITY to MAX_PRIORITY.
        thread.setPriority(priority);
        // On this thread a task with no delay runs at once; a delayed one is posted.
        if (thread.getThreadId() == android.os.Process.myTid() && delayMillis <= 0)
            runnable.run();
        else {
            handler.postDelayed(runnable, delayMillis);
        }

    }

    public static void cancel(final Runnable runnable) {
        // Also removes tasks sent through postWithWhat, because Message.obtain sets the runnable
        // as the message callback.
        handler.removeCallbacks(runnable);
    }
}
