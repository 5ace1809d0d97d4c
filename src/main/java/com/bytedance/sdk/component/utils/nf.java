package com.bytedance.sdk.component.utils;

import android.os.Looper;
import android.os.Message;

/** {@link MessageHandler} for owners whose message method is named u(Message). */
public class nf extends MessageHandler {
    public interface u extends MessageHandler.Callback {
        void u(Message message);

        @Override
        default void handleMsg(Message msg) {
            u(msg);
        }
    }

    public nf(Looper looper, u callback) {
        super(looper, callback);
    }
}
