package com.bytedance.adsdk.ugeno.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * A handler that passes messages to its callback through a weak reference, so a pending timer
 * does not keep a dropped widget alive.
 */
public class SafeHandler extends Handler {
    public interface Callback {
        void handleMessage(Message msg);
    }

    private final WeakReference<Callback> callback;

    public SafeHandler(Looper looper, Callback callback) {
        super(looper);
        this.callback = new WeakReference<>(callback);
    }

    @Override
    public void handleMessage(Message msg) {
        Callback cb = callback.get();
        if (cb != null) {
            cb.handleMessage(msg);
        }
    }
}
