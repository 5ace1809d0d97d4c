package com.bykv.vk.openvk.component.video.api.controller;

import android.view.View;

/** What a video controller's buttons and seek bar ask of the player that owns it. */
public interface ControllerCallback {
    void onPlayPauseClick(IVideoController controller, View view);

    void onProgressSeek(IVideoController controller, int progress);

    void onProgressStartTracking(IVideoController controller, int progress);

    void onProgressChanged(IVideoController controller, int progress, boolean fromUser);

    void onFullScreenClick(IVideoController controller, View view);

    void onCloseClick(IVideoController controller, View view);

    void onVideoViewClick(IVideoController controller, View view, boolean success, boolean resumePlay);

    void onExtraClick(IVideoController controller, View view);

    void onBackClick(IVideoController controller, View view);

    void onMoreClick(IVideoController controller, View view);
}
