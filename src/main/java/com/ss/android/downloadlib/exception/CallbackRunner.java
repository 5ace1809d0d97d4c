package com.ss.android.downloadlib.exception;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.CountDownLatch;

/** Runs library work on the main thread (at once when already there), catching and reporting its exceptions. */
public final class CallbackRunner {

    /** Work with a result. */
    public interface Task<T> {
        T call();
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private CallbackRunner() {
    }

    public static void post(final Runnable runnable) {
        if (runnable == null) {
            return;
        }
        Runnable safe = new Runnable() {
            @Override
            public void run() {
                try {
                    runnable.run();
                } catch (Throwable e) {
                    ErrorReporter.getInstance().monitorException(e, "CallbackRunner.post");
                }
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            safe.run();
        } else {
            MAIN.post(safe);
        }
    }

    /** The task's result, computed on the main thread (this thread waits for it); null when it throws. */
    public static <T> T run(final Task<T> task) {
        if (task == null) {
            return null;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            try {
                return task.call();
            } catch (Throwable e) {
                ErrorReporter.getInstance().monitorException(e, "CallbackRunner.run");
                return null;
            }
        }
        final Object[] result = new Object[1];
        final CountDownLatch done = new CountDownLatch(1);
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                try {
                    result[0] = task.call();
                } catch (Throwable e) {
                    ErrorReporter.getInstance().monitorException(e, "CallbackRunner.run");
                } finally {
                    done.countDown();
                }
            }
        });
        try {
            done.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        @SuppressWarnings("unchecked") T value = (T) result[0];
        return value;
    }
}
