package com.ss.android.downloadlib.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/** A Handler that hands messages to a weakly held callback, so a pending message keeps no owner alive. */
public class WeakHandler extends Handler {
    public interface HandlerMessageCallback {
        void handleMessage(Message message);
    }

    private final WeakReference<HandlerMessageCallback> callback;

    public WeakHandler(Looper looper, HandlerMessageCallback callback) {
        super(looper);
        this.callback = new WeakReference<>(callback);
    }

    @Override
    public void handleMessage(Message msg) {
        HandlerMessageCallback target = callback.get();
        if (target != null && msg != null) {
            target.handleMessage(msg);
        }
    }
}
