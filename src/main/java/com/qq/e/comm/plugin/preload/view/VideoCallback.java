package com.qq.e.comm.plugin.preload.view;

/** Hears what an ad's video player does, in the order it happens. */
public interface VideoCallback {
    void onVideoReady();

    void onVideoStart();

    void onVideoPause();

    void onVideoResume();

    void onVideoStop();

    void onVideoComplete();

    void onVideoError(int code, Exception e);

    void onBufferingStart();

    void onBufferingEnd();

    void onVideoRelease();
}
