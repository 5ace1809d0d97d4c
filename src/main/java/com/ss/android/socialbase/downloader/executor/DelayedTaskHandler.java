/*
 * Runs delayed tasks on one background looper thread that every instance shares; the LooperHolder
 * holder class starts that thread the first time it is used. postDelayed wraps a task in a message
 * of kind 0. When the message fires, handleMessage asks the task for its next delay and posts it
 * again while that delay is positive, so a task repeats until getDelay returns zero or less.
 * cancelAll clears the handler field before dropping pending messages, so later posts and re-posts
 * do nothing.
 */
package com.ss.android.socialbase.downloader.executor;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.common.decrypt_string;

public final class DelayedTaskHandler implements Handler.Callback {

    /**
     * Set to null only by cancelAll. It is volatile so that callers on other threads see the
     * cleared value.
     */
    private volatile Handler handler = new Handler(LooperHolder.looper, this);

    public interface DelayedTask {

        long getDelay();
    }

    private static class LooperHolder {

        private static final Looper looper;

        static {
            HandlerThread thread = new HandlerThread(decrypt_string.decrypt(new int[]{59818, 238, 197, 221, 196, 198, 197, 203, 206, 253, 203, 222, 201, 194, 238, 197, 205}));
            thread.start();
            looper = thread.getLooper();
        }
    }

    public static Looper getLooper() {
        return LooperHolder.looper;
    }

    public void postDelayed(DelayedTask task, long delay) {
        Handler handler = this.handler;
        if (handler == null) {
            return;
        }

        Message message = Message.obtain();
        message.what = 0;
        message.obj = task;

        handler.sendMessageDelayed(message, delay);
    }

    public void cancelAll() {
        Handler handler = this.handler;
        if (handler == null) {
            return;
        }

        this.handler = null;

        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                try {
                    DelayedTask task = (DelayedTask) msg.obj;
                    long delay = task.getDelay();
                    if (delay > 0) {
                        postDelayed(task, delay);
                    }
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
                break;
        }
        return true;
    }
}
