package com.bytedance.sdk.openadsdk.core.component.reward.player;

import android.content.Context;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.interaction.ClickController;
import com.bytedance.sdk.openadsdk.core.video.player.NativeVideoPlayer;

/**
 * The reward page's video player when the page asks for a texture view (RewardVideoController
 * .initPlayer): the same player; VideoPlayer sizes a TextureView render view to the video.
 */
public class TextureRewardVideoPlayer extends NativeVideoPlayer {

    public TextureRewardVideoPlayer(Context context, FrameLayout container, AdModel adModel, ClickController clickHandler) {
        super(context, container, adModel, clickHandler);
    }
}
