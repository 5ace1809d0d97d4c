package com.vivo.mobilead.player;

/** Hears a video view's playback events. */
public interface VideoPlayerListener {

    void onVideoPrepared();

    void onVideoStart();

    void onVideoPause();

    void onVideoResume();

    void onVideoStop();

    void onVideoCompletion();

    void onVideoBuffering(int percent);

    /** Position and duration in milliseconds. */
    void onVideoProgress(long position, long duration);

    void onVideoError(int errorCode, int extra, String errorMsg);
}
