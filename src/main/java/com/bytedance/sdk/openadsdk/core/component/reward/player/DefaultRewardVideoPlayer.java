package com.bytedance.sdk.openadsdk.core.component.reward.player;

import android.content.Context;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.interaction.ClickController;
import com.bytedance.sdk.openadsdk.core.video.player.NativeVideoPlayer;

/** The reward page's video player (RewardVideoController.initPlayer without a texture view). */
public class DefaultRewardVideoPlayer extends NativeVideoPlayer {

    public DefaultRewardVideoPlayer(Context context, FrameLayout container, AdModel adModel, ClickController clickHandler) {
        super(context, container, adModel, clickHandler);
    }
}
