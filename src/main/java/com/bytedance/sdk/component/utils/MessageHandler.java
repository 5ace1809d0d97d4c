package com.bytedance.sdk.component.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** A Handler that passes each message to its owner's {@link Callback#handleMsg(Message)}. */
public class MessageHandler extends Handler {
    public interface Callback {
        void handleMsg(Message msg);
    }

    private final Callback callback;

    public MessageHandler(Looper looper, Callback callback) {
        super(looper);
        this.callback = callback;
    }

    @Override
    public void handleMessage(Message msg) {
        if (callback != null && msg != null) {
            callback.handleMsg(msg);
        }
    }
}
