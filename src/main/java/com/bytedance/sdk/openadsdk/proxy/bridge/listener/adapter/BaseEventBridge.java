package com.bytedance.sdk.openadsdk.proxy.bridge.listener.adapter;

import com.bykv.bridge.value.set.util.ValueSets;
import com.bykv.vk.openvk.api.proto.Bridge;
import com.bytedance.sdk.openadsdk.core.event.AdEvent;

/**
 * The host listener of stored ad events. Each callback is handed on to the host's listener bridge as
 * call(code, values): the callbacks are numbered in the order below from 1, their arguments are
 * the values 0, 1, ... A bridge of null (a listener inside the SDK) drops them; subclasses override
 * the callbacks they want.
 */
public class BaseEventBridge {
    protected final Bridge bridge;

    public BaseEventBridge(Bridge bridge) {
        this.bridge = bridge;
    }

    public void onError(int code, String message) {
        send(1, code, message);
    }

    public void onEvent(AdEvent event) {
        send(2, event);
    }

    public void onFlush() {
        send(3);
    }

    public void onEventRemoved(AdEvent event) {
        send(4, event);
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
