package com.bytedance.sdk.component.thread.handler;

import android.os.HandlerThread;

import com.bytedance.sdk.component.utils.MessageHandler;

/** Makes MessageHandlers that run on their own named HandlerThread. */
public class HandlerFactory {
    private static final HandlerFactory INSTANCE = new HandlerFactory();

    public static HandlerFactory getInstance() {
        return INSTANCE;
    }

    public MessageHandler create(MessageHandler.Callback callback, String threadName) {
        HandlerThread thread = new HandlerThread(threadName);
        thread.start();
        return new MessageHandler(thread.getLooper(), callback);
    }
}
