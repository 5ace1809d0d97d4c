/*
 * Passes result callbacks to BaseResultBridge on the main looper's thread, calling the base method
 * directly when already on it and otherwise posting a Runnable to MainHandler's handler. onError
 * substitutes a fallback string for a null message, and getCreateTime reports the
 * epoch-millisecond time captured when the object was constructed.
 */
package com.bytedance.sdk.openadsdk.core.mainthread;

import android.os.Looper;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bytedance.sdk.openadsdk.core.MainHandler;
import com.bytedance.sdk.openadsdk.model.ad.data.AdResult;
import com.bytedance.sdk.openadsdk.proxy.bridge.listener.adapter.BaseResultBridge;
import com.common.decrypt_string;

import java.util.List;

public class MainThreadResultBridge extends BaseResultBridge implements MainThreadCallback {
    private long createTime = System.currentTimeMillis();

    public MainThreadResultBridge(Bridge bridge) {
        super(bridge);
    }

    @Override
    public void onError(final int code, String message) {
        if(message == null) {
            // Applied before the thread check, so both inline and posted calls see the
            // replacement.
            message = decrypt_string.decrypt(new int[]{53133, 108711, 112744, 102543, 102837});
        }
        final String finalMessage = message;
        if(Looper.myLooper() == Looper.getMainLooper()) {
            super.onError(code, finalMessage);
        }
        else {
            MainHandler.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    MainThreadResultBridge.super.onError(code, finalMessage);
                }
            });
        }
    }

    @Override
    public void onResults(final List<AdResult> results) {
        // An empty or null results list is forwarded unchanged; this class does not inspect it.
        if(Looper.myLooper() == Looper.getMainLooper()) {
            super.onResults(results);
        }
        else {
            MainHandler.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    MainThreadResultBridge.super.onResults(results);
                }
            });
        }
    }

    @Override
    public long getCreateTime() {
        return createTime;
    }
}
