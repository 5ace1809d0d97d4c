/*
 * Relays data-loader callbacks to BaseDataBridge on the main looper's thread. Each override calls
 * the base method directly when already on that thread, and otherwise wraps the call in a Runnable
 * posted to MainHandler's handler. onError also replaces a null message with a fallback string,
 * and getCreateTime reports when the instance was built.
 */
package com.bytedance.sdk.openadsdk.core.mainthread;

import android.os.Looper;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bytedance.sdk.openadsdk.core.MainHandler;
import com.bytedance.sdk.openadsdk.api.model.ad.AdEntry;
import com.bytedance.sdk.openadsdk.bridge.callback.ad.loader.BaseDataBridge;
import com.common.decrypt_string;

import java.util.List;

public class MainThreadDataBridge extends BaseDataBridge implements MainThreadCallback {
    private long createTime = System.currentTimeMillis();

    public MainThreadDataBridge(Bridge bridge) {
        super(bridge);
    }

    @Override
    public void onError(final int code, String message) {
        if(message == null) {
            message = decrypt_string.decrypt(new int[]{34203, 123569, 127614, 121497, 121763});
        }
        // The Runnable may only capture effectively final locals, and message may have been
        // reassigned above, hence this copy.
        final String finalMessage = message;
        if(Looper.myLooper() == Looper.getMainLooper()) {
            super.onError(code, finalMessage);
        }
        else {
            // post returns at once, so the caller can move on before the base onError runs.
            MainHandler.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    MainThreadDataBridge.super.onError(code, finalMessage);
                }
            });
        }
    }

    @Override
    public void onList(final List<AdEntry> entries) {
        if(Looper.myLooper() == Looper.getMainLooper()) {
            super.onList(entries);
        }
        else {
            MainHandler.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    MainThreadDataBridge.super.onList(entries);
                }
            });
        }
    }

    @Override
    public long getCreateTime() {
        return createTime;
    }
}
