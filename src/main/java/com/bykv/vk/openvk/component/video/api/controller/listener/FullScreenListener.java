package com.bykv.vk.openvk.component.video.api.controller.listener;

/** Hears a player entering or leaving full screen. */
public interface FullScreenListener {
    void onFullScreenChanged(boolean fullScreen);
}
