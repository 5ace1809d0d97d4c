/*
 * Hands item-loading callbacks to BaseItemBridge on the main looper's thread, calling the base
 * method inline when already on it and posting a Runnable to MainHandler's handler otherwise. A
 * null error message is replaced by a fallback string before either path.
 */
package com.bytedance.sdk.openadsdk.core.mainthread;

import android.os.Looper;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bytedance.sdk.openadsdk.core.MainHandler;
import com.bytedance.sdk.openadsdk.model.ad.data.AdInfo;
import com.bytedance.sdk.openadsdk.proxy.bridge.listener.adapter.BaseItemBridge;
import com.common.decrypt_string;

import java.util.List;

public class MainThreadLoadBridge extends BaseItemBridge implements MainThreadCallback {
    /**
     * Construction time in epoch milliseconds, returned unchanged by getCreateTime.
     */
    private long createTime = System.currentTimeMillis();

    public MainThreadLoadBridge(Bridge bridge) {
        super(bridge);
    }

    @Override
    public void onError(final int code, String message) {
        if(message == null) {
            message = decrypt_string.decrypt(new int[]{28771, 71497, 67462, 77665, 77403});
        }
        final String finalMessage = message;
        if(Looper.myLooper() == Looper.getMainLooper()) {
            super.onError(code, finalMessage);
        }
        else {
            MainHandler.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    MainThreadLoadBridge.super.onError(code, finalMessage);
                }
            });
        }
    }

    @Override
    public void onPageItems(final List<AdInfo> items) {
        // Comparing loopers tells whether this thread is the main one; a thread without a looper
        // gets null here and so takes the posting path.
        if(Looper.myLooper() == Looper.getMainLooper()) {
            super.onPageItems(items);
        }
        else {
            MainHandler.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    MainThreadLoadBridge.super.onPageItems(items);
                }
            });
        }
    }

    @Override
    public long getCreateTime() {
        return createTime;
    }
}
