package com.bytedance.sdk.openadsdk.bridge.callback.ad.impl;

import com.bykv.bridge.value.set.util.ValueSets;
import com.bykv.vk.openvk.api.proto.Bridge;
import com.bytedance.sdk.openadsdk.model.ad.data.AdRecord;

/**
 * The host listener of a reward or full-screen ad load. Each callback is handed on to the host's listener bridge as
 * call(code, values): the callbacks are numbered in the order below from 1, their arguments are
 * the values 0, 1, ... A bridge of null (a listener inside the SDK) drops them; subclasses override
 * the callbacks they want.
 */
public class BaseRecordBridge {
    protected final Bridge bridge;

    public BaseRecordBridge(Bridge bridge) {
        this.bridge = bridge;
    }

    public void onError(int code, String message) {
        send(1, code, message);
    }

    public void onLoad(AdRecord record) {
        send(2, record);
    }

    public void onCached(AdRecord record) {
        send(3, record);
    }

    public void onComplete() {
        send(4);
    }

    public void onRecordLoaded(AdRecord record) {
        send(5, record);
    }

    public void onRecordRemoved(AdRecord record) {
        send(6, record);
    }

    public void onReset() {
        send(7);
    }

    protected void send(int code, Object... values) {
        if (bridge == null) {
            return;
        }
        ValueSets.Builder builder = ValueSets.create();
        for (int i = 0; i < values.length; i++) {
            builder.put(i, values[i]);
        }
        bridge.call(code, builder.build(), Void.class);
    }
}
