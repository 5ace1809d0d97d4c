package com.bytedance.sdk.openadsdk.core.video.nativevideo;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bykv.vk.openvk.component.video.api.model.VideoConfig;
import com.bykv.vk.openvk.component.video.api.player.listener.VideoAdInteractionListener;
import com.bykv.vk.openvk.component.video.api.player.listener.VideoAdLoadListener;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.config2.VideoInfoWrapper;
import com.bytedance.sdk.openadsdk.core.interaction.ClickHandler;
import com.bytedance.sdk.openadsdk.core.util.AdRuntimeUtils;
import com.bytedance.sdk.openadsdk.core.video.player.NativeVideoPlayer;
import com.bytedance.sdk.openadsdk.core.video.player.VideoPlayer;

/**
 * The video view of a native (feed) ad: it plays the ad's video with a {@link NativeVideoPlayer}
 * inside itself, under a panel the ad's renderer fills, and tells its listeners how the video
 * loads and plays.
 */
public class NativeVideoTsView extends FrameLayout {

    /** Hears a click on the ad's creative area over the video (the panel). */
    public interface CreativeClickListener {
        void onCreativeClick(View view, int createType);
    }

    /** Hears the player's state after each change (positions and durations in ms). */
    public interface ControllerStatusListener {
        void onStatusChanged(boolean isPlaying, long playProgressTime, long playTotalTime, long playVideoDuration,
                             boolean firstTime, boolean isFirstGetPlayProgress);
    }

    protected final AdModel adModel;
    protected final String typeLabel;
    private final UGenVideoPanelView panelView;
    private NativeVideoPlayer player;
    private boolean autoPlay = true;
    private boolean quiet;
    private boolean started;
    private boolean firstProgress = true;
    private ViewGroup registerContainer;
    private VideoAdLoadListener loadListener;
    private VideoAdInteractionListener interactionListener;
    private CreativeClickListener creativeClickListener;
    private ControllerStatusListener statusListener;

    /**
     * The four flags are display options every caller passes as false; this view shows the same
     * way for all of them.
     */
    public NativeVideoTsView(Context context, AdModel adModel, boolean optionA, boolean optionB, String typeLabel,
                             boolean optionC, boolean optionD) {
        super(context);
        this.adModel = adModel;
        this.typeLabel = typeLabel;
        this.panelView = new UGenVideoPanelView(context);
        panelView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (creativeClickListener != null) {
                    creativeClickListener.onCreativeClick(v, 1);
                }
            }
        });
        addView(panelView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Builds the ad's video config and starts from the given position when auto play is on (and
     * the caller asks to play). False when the ad has no playable video.
     */
    public boolean prepareVideo(long position, boolean play, boolean reserved) {
        if (adModel == null) {
            return false;
        }
        VideoConfig config = VideoInfoWrapper.buildVideoRequest(1, adModel);
        if (config == null || android.text.TextUtils.isEmpty(config.getVideoUrl())) {
            return false;
        }
        if (position > 0) {
            config.setStartPosition(position);
        }
        NativeVideoPlayer p = obtainPlayer();
        if (play && autoPlay) {
            return p.play(config);
        }
        p.setVideoConfig(config);
        return true;
    }

    private NativeVideoPlayer obtainPlayer() {
        if (player == null) {
            ClickHandler clickHandler = new ClickHandler(getContext(), adModel, typeLabel, AdRuntimeUtils.getAdType(adModel));
            player = new NativeVideoPlayer(getContext(), this, adModel, clickHandler);
            player.setSoundEnabled(!quiet);
            player.setPlayStateListener(new VideoPlayer.PlayStateListener() {
                @Override
                public void onTimeout() {
                }

                @Override
                public void onComplete() {
                    if (interactionListener != null) {
                        interactionListener.onVideoCompleted();
                    }
                    reportStatus(false, player.getPlayerDuration(), player.getPlayerDuration());
                }

                @Override
                public void onError(int playState, String msg) {
                    if (loadListener != null) {
                        loadListener.onVideoError(playState, 0);
                    }
                }

                @Override
                public void onProgress(long position, long total) {
                    if (interactionListener != null) {
                        interactionListener.onProgressUpdate(position, total);
                    }
                    reportStatus(true, position, total);
                }

                @Override
                public void onStart() {
                    if (!started) {
                        started = true;
                        if (loadListener != null) {
                            loadListener.onVideoLoaded();
                        }
                    }
                    if (interactionListener != null) {
                        interactionListener.onVideoStarted();
                    }
                }
            });
        }
        return player;
    }

    private void reportStatus(boolean playing, long position, long total) {
        ControllerStatusListener listener = statusListener;
        if (listener != null) {
            listener.onStatusChanged(playing, position, total, total, !started, firstProgress);
        }
        firstProgress = false;
    }

    public void setIsAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    /** A quiet video plays without sound. */
    public void setIsQuiet(boolean quiet) {
        this.quiet = quiet;
        if (player != null) {
            player.setSoundEnabled(!quiet);
        }
    }

    public void setVideoAdLoadListener(VideoAdLoadListener listener) {
        this.loadListener = listener;
    }

    public void setVideoAdInteractionListener(VideoAdInteractionListener listener) {
        this.interactionListener = listener;
    }

    public void setAdCreativeClickListener(CreativeClickListener listener) {
        this.creativeClickListener = listener;
    }

    public void setControllerStatusCallBack(ControllerStatusListener listener) {
        this.statusListener = listener;
    }

    /** The container the ad's views are registered in. */
    public void setRegisterContainer(ViewGroup container) {
        this.registerContainer = container;
    }

    public ViewGroup getRegisterContainer() {
        return registerContainer;
    }

    /** The controls of the playing video, or null before the video is prepared. */
    public NativeVideoController getNativeVideoController() {
        return player == null ? null : player.getVideoController();
    }

    public UGenVideoPanelView getGenVideoPanelView() {
        return panelView;
    }

    public void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    private com.bytedance.sdk.openadsdk.core.ugeno.component.interact.EasyPlayableController easyPlayableEventSender;

    /** The ad's easy-play layer, told of the ad's events (NativeExpressAd hands it on). */
    public void setEasyPlayableEventSender(com.bytedance.sdk.openadsdk.core.ugeno.component.interact.EasyPlayableController sender) {
        this.easyPlayableEventSender = sender;
    }

    public com.bytedance.sdk.openadsdk.core.ugeno.component.interact.EasyPlayableController getEasyPlayableEventSender() {
        return easyPlayableEventSender;
    }

    private com.bytedance.sdk.openadsdk.nativeapi.base.BaseNativeAdController nativeAd;

    /** The native ad this video belongs to; its click listener calls handleAdClick. */
    public void setVideoAdClickListenerTTNativeAd(com.bytedance.sdk.openadsdk.nativeapi.base.BaseNativeAdController nativeAd) {
        this.nativeAd = nativeAd;
    }

    /** The ad was clicked (its page opens): the video pauses. */
    public void handleAdClick() {
        if (player != null) {
            player.pause();
        }
    }
}
