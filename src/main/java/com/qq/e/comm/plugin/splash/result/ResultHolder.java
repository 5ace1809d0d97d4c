package com.qq.e.comm.plugin.splash.result;

import com.qq.e.comm.plugin.error.ErrorCode;

import java.util.concurrent.atomic.AtomicBoolean;

/** Hands one outcome to the listener, once; isWaiting is true until then. */
public class ResultHolder<T> {
    public volatile ResultListener<T> listener;
    private final AtomicBoolean done = new AtomicBoolean(false);

    public boolean isWaiting() {
        return !done.get();
    }

    public void onResult(T result) {
        ResultListener<T> l = listener;
        if (l != null && done.compareAndSet(false, true)) {
            l.onResult(result);
        }
    }

    public void onError(ErrorCode error) {
        ResultListener<T> l = listener;
        if (l != null && done.compareAndSet(false, true)) {
            l.onError(error);
        }
    }
}
