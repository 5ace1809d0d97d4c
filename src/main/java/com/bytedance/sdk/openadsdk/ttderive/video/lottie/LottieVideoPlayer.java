package com.bytedance.sdk.openadsdk.ttderive.video.lottie;

import com.bykv.vk.openvk.component.video.api.renderview.IRenderView;
import com.bykv.vk.openvk.component.video.engine.player.DefaultVideoPlayer;
import com.bytedance.sdk.openadsdk.ttderive.LottieConfig;

/**
 * The player of a derived (Lottie) ad. No Lottie renderer is in the app, so it plays like the
 * default player and keeps the render view and animation config it was given.
 */
public class LottieVideoPlayer extends DefaultVideoPlayer {
    private final IRenderView renderView;
    private final LottieConfig config;

    public LottieVideoPlayer(IRenderView renderView, LottieConfig config) {
        super(null);
        this.renderView = renderView;
        this.config = config;
    }

    public IRenderView getRenderView() {
        return renderView;
    }

    public LottieConfig getLottieConfig() {
        return config;
    }
}
