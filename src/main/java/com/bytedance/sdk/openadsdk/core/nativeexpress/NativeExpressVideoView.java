package com.bytedance.sdk.openadsdk.core.nativeexpress;

import android.content.Context;

import com.bykv.vk.openvk.component.video.api.player.IVideoPlayer;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.interaction.ClickHandler;
import com.bytedance.sdk.openadsdk.core.util.AdRuntimeUtils;
import com.bytedance.sdk.openadsdk.core.video.player.NativeVideoPlayer;
import com.bytedance.sdk.openadsdk.core.video.player.VideoPlayer;
import com.bytedance.sdk.openadsdk.model.fetch.config.AdFetchConfig;

/**
 * The express view of a video ad: its video container holds a player for the ad's video, whose
 * state changes go to the video listeners set on the view.
 */
public class NativeExpressVideoView extends NativeExpressView {
    private final NativeVideoPlayer player;

    public NativeExpressVideoView(boolean dynamicRender, Context context, AdModel adModel, AdFetchConfig adSlot, String slotId) {
        super(dynamicRender, context, adModel, adSlot, slotId, true);
        player = new NativeVideoPlayer(context, videoContainer, adModel, new ClickHandler(context, adModel, slotId, AdRuntimeUtils.getAdType(adModel)));
        player.setPlayStateListener(new VideoPlayer.PlayStateListener() {
            @Override
            public void onTimeout() {
                if (videoAdListener != null) {
                    videoAdListener.onVideoError(-1, 0);
                }
            }

            @Override
            public void onComplete() {
                if (videoAdInteractionListener != null) {
                    videoAdInteractionListener.onVideoCompleted();
                }
            }

            @Override
            public void onError(int playState, String msg) {
                if (videoAdListener != null) {
                    videoAdListener.onVideoError(playState, 0);
                }
            }

            @Override
            public void onProgress(long position, long total) {
                if (videoAdInteractionListener != null) {
                    videoAdInteractionListener.onProgressUpdate(position, total);
                }
            }

            @Override
            public void onStart() {
                if (videoAdListener != null) {
                    videoAdListener.onVideoLoaded();
                }
                if (videoAdInteractionListener != null) {
                    videoAdInteractionListener.onVideoStarted();
                }
            }
        });
    }

    @Override
    public IVideoPlayer getVideoController() {
        return player;
    }
}
