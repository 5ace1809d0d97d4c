package com.bytedance.sdk.openadsdk.interaction.api.feed.callback;

import android.view.View;

import com.bykv.bridge.value.set.util.ValueSets;
import com.bykv.vk.openvk.api.proto.Bridge;
import com.bytedance.sdk.openadsdk.model.ad.data.AdResult;

/**
 * The host's interaction listener of a feed ad: clicks on the ad, clicks on its creative (button)
 * and its show. Each callback is handed on to the host's listener bridge as call(code, values)
 * (1 click, 2 creative click, 3 show; the arguments are the values 0, 1, ...). A bridge of null
 * (a listener inside the SDK) drops them; subclasses override the callbacks they want.
 */
public class AdInteractionListener {

    protected final Bridge bridge;

    public AdInteractionListener(Bridge bridge) {
        this.bridge = bridge;
    }

    public void onAdClicked(View view, AdResult adResult) {
        send(1, view, adResult);
    }

    public void onAdCreativeClick(View view, AdResult adResult) {
        send(2, view, adResult);
    }

    public void onAdShow(AdResult adResult) {
        send(3, adResult);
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
