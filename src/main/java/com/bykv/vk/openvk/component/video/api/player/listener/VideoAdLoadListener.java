package com.bykv.vk.openvk.component.video.api.player.listener;

/** Hears whether an ad's video loaded (or failed with the player's code and extra code). */
public interface VideoAdLoadListener {
    void onVideoLoaded();

    void onVideoError(int errorCode, int extraCode);
}
