package com.bytedance.sdk.openadsdk.bridge.callback.ad.loader;

import com.bykv.bridge.value.set.util.ValueSets;
import com.bykv.vk.openvk.api.proto.Bridge;
import com.bytedance.sdk.openadsdk.api.model.ad.DrawAdEntry;
import com.bytedance.sdk.openadsdk.model.ad.data.AdItemInfo;

import java.util.List;

/**
 * The host listener of a draw ad load. Each callback is handed on to the host's listener bridge as
 * call(code, values): the callbacks are numbered in the order below from 1, their arguments are
 * the values 0, 1, ... A bridge of null (a listener inside the SDK) drops them; subclasses override
 * the callbacks they want.
 */
public class BaseListBridge {
    protected final Bridge bridge;

    public BaseListBridge(Bridge bridge) {
        this.bridge = bridge;
    }

    public void onError(int code, String message) {
        send(1, code, message);
    }

    public void onItemsLoaded(List<AdItemInfo> items) {
        send(2, items);
    }

    public void onDrawList(List<DrawAdEntry> entries) {
        send(3, entries);
    }

    /** Reports a failed load. */
    public void dispatchError(int code, String message) {
        onError(code, message);
    }

    /** Reports the loaded ads. */
    public void dispatchAds(List<DrawAdEntry> ads) {
        onDrawList(ads);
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
