package com.qq.e.comm.plugin.adconfig;

/**
 * Ad data shown as a card over the video (OverlayView): its landing page, and whether that page
 * waits for the video to reach its load time before loading.
 */
public interface CardAdData {
    String getLandingUrl();

    default boolean isDelayedLoad() {
        return false;
    }
}
