package com.bytedance.sdk.openadsdk.core.video.player;

import android.content.Context;
import android.view.ViewGroup;

import com.bytedance.sdk.component.utils.NetworkUtils;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.interaction.ClickController;

/**
 * The video player of native (feed, draw, reward) ads: the {@link VideoPlayer} that reads the
 * device's current network type for its timeouts and reports.
 */
public class NativeVideoPlayer extends VideoPlayer {

    public NativeVideoPlayer(Context context, ViewGroup rootView, AdModel adModel, ClickController clickHandler) {
        super(context, rootView, adModel, clickHandler);
    }

    @Override
    protected int getNetworkType() {
        return NetworkUtils.getNetworkType(AdSdkContext.getContext());
    }
}
