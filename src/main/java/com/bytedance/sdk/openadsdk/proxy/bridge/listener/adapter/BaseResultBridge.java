package com.bytedance.sdk.openadsdk.proxy.bridge.listener.adapter;

import com.bykv.bridge.value.set.util.ValueSets;
import com.bykv.vk.openvk.api.proto.Bridge;
import com.bytedance.sdk.openadsdk.model.ad.data.AdResult;

import java.util.List;

/**
 * The host listener of ad request results. Each callback is handed on to the host's listener bridge as
 * call(code, values): the callbacks are numbered in the order below from 1, their arguments are
 * the values 0, 1, ... A bridge of null (a listener inside the SDK) drops them; subclasses override
 * the callbacks they want.
 */
public class BaseResultBridge {
    protected final Bridge bridge;

    public BaseResultBridge(Bridge bridge) {
        this.bridge = bridge;
    }

    public void onError(int code, String message) {
        send(1, code, message);
    }

    public void onResults(List<AdResult> results) {
        send(2, results);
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
