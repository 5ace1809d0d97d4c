package com.bykv.vk.openvk.component.video.api.player.listener;

/** Hears an ad video's playback: start, pause, resume, progress (ms) and completion. */
public interface VideoAdInteractionListener {
    void onVideoStarted();

    void onVideoPaused();

    void onVideoResumed();

    void onProgressUpdate(long current, long duration);

    void onVideoCompleted();
}
