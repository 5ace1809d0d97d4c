package com.ss.android.socialbase.downloader.executor;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/** A Handler that hands messages to a weakly held Callback. */
public class CallbackHandler extends Handler {
    public interface Callback {
        void handleMsg(Message msg);
    }

    private final WeakReference<Callback> callback;

    public CallbackHandler(Looper looper, Callback callback) {
        super(looper);
        this.callback = new WeakReference<>(callback);
    }

    @Override
    public void handleMessage(Message msg) {
        Callback target = callback.get();
        if (target != null) {
            target.handleMsg(msg);
        }
    }
}
