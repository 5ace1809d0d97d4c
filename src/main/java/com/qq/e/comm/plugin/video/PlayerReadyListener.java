package com.qq.e.comm.plugin.video;

/** Told once the video player of an ad is ready to play. */
public interface PlayerReadyListener {
    void onReady();
}
