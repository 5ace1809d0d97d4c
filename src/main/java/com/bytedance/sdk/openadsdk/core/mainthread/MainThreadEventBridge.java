/*
 * Routes each callback to BaseEventBridge on the main looper's thread. A call already there goes
 * straight to the base method, while one from any other thread is posted as a Runnable to
 * MainHandler's handler and runs later. onError first swaps a null message for a fallback string,
 * and getCreateTime returns the time captured at construction.
 */
package com.bytedance.sdk.openadsdk.core.mainthread;

import android.os.Looper;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bytedance.sdk.openadsdk.core.MainHandler;
import com.bytedance.sdk.openadsdk.core.event.AdEvent;
import com.bytedance.sdk.openadsdk.proxy.bridge.listener.adapter.BaseEventBridge;
import com.common.decrypt_string;

public class MainThreadEventBridge extends BaseEventBridge implements MainThreadCallback {
    /**
     * Epoch milliseconds from System.currentTimeMillis, set once during construction; no method
     * here updates it.
     */
    private long createTime = System.currentTimeMillis();

    public MainThreadEventBridge(Bridge bridge) {
        super(bridge);
    }

    @Override
    public void onError(final int code, String message) {
        if(message == null) {
            message = decrypt_string.decrypt(new int[]{39924, 130270, 125969, 115958, 116172});
        }
        // Needed because the anonymous Runnable can only capture effectively final locals, and
        // message is reassigned above.
        final String finalMessage = message;
        if(Looper.myLooper() == Looper.getMainLooper()) {
            super.onError(code, finalMessage);
        }
        else {
            MainHandler.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    MainThreadEventBridge.super.onError(code, finalMessage);
                }
            });
        }
    }

    @Override
    public void onEvent(final AdEvent event) {
        // The event is forwarded as given, without a null check; on the posted path the base
        // method sees the same reference later, so changes made to the object in between are
        // visible to it.
        if(Looper.myLooper() == Looper.getMainLooper()) {
            super.onEvent(event);
        }
        else {
            MainHandler.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    MainThreadEventBridge.super.onEvent(event);
                }
            });
        }
    }

    @Override
    public void onFlush() {
        if(Looper.myLooper() == Looper.getMainLooper()) {
            super.onFlush();
        }
        else {
            MainHandler.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    MainThreadEventBridge.super.onFlush();
                }
            });
        }
    }

    @Override
    public void onEventRemoved(final AdEvent event) {
        if(Looper.myLooper() == Looper.getMainLooper()) {
            super.onEventRemoved(event);
        }
        else {
            MainHandler.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    MainThreadEventBridge.super.onEventRemoved(event);
                }
            });
        }
    }

    @Override
    public long getCreateTime() {
        return createTime;
    }
}
