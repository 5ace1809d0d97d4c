/*
 * Forwards record callbacks to BaseRecordBridge so that they run on the main looper's thread. Each
 * override checks the current looper and either calls the base method inline or posts a Runnable
 * to MainHandler's handler. Calls made on the main thread run at once while posted ones wait in
 * the queue, so a later main-thread call can reach the base class before an earlier posted one.
 * onError fills in a fallback string for a null message.
 */
package com.bytedance.sdk.openadsdk.core.mainthread;

import android.os.Looper;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bytedance.sdk.openadsdk.core.MainHandler;
import com.bytedance.sdk.openadsdk.model.ad.data.AdRecord;
import com.bytedance.sdk.openadsdk.bridge.callback.ad.impl.BaseRecordBridge;
import com.common.decrypt_string;

public class MainThreadRecordBridge extends BaseRecordBridge implements MainThreadCallback {
    /**
     * Set once from System.currentTimeMillis when the object is built; getCreateTime returns it
     * unchanged.
     */
    private long createTime = System.currentTimeMillis();

    public MainThreadRecordBridge(Bridge bridge) {
        super(bridge);
    }

    @Override
    public void onError(final int code, String message) {
        if(message == null) {
            message = decrypt_string.decrypt(new int[]{21590, 78716, 74675, 68436, 68206});
        }
        // A final copy is required for capture by the anonymous Runnable, since message may have
        // been reassigned.
        final String finalMessage = message;
        if(Looper.myLooper() == Looper.getMainLooper()) {
            super.onError(code, finalMessage);
        }
        else {
            MainHandler.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    MainThreadRecordBridge.super.onError(code, finalMessage);
                }
            });
        }
    }

    @Override
    public void onRecordLoaded(final AdRecord record) {
        if(Looper.myLooper() == Looper.getMainLooper()) {
            super.onRecordLoaded(record);
        }
        else {
            MainHandler.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    MainThreadRecordBridge.super.onRecordLoaded(record);
                }
            });
        }
    }

    @Override
    public void onReset() {
        // onReset takes no arguments, so nothing needs capturing for the posted path.
        if(Looper.myLooper() == Looper.getMainLooper()) {
            super.onReset();
        }
        else {
            MainHandler.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    MainThreadRecordBridge.super.onReset();
                }
            });
        }
    }

    @Override
    public void onRecordRemoved(final AdRecord record) {
        if(Looper.myLooper() == Looper.getMainLooper()) {
            super.onRecordRemoved(record);
        }
        else {
            MainHandler.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    MainThreadRecordBridge.super.onRecordRemoved(record);
                }
            });
        }
    }

    @Override
    public long getCreateTime() {
        return createTime;
    }
}
