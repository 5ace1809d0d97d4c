package com.qq.e.comm.plugin.preload.view;

import com.qq.e.comm.plugin.adconfig.AdData;

/** An ad's video player (VideoPlayerView): its source, controls, state and listeners. */
public interface VideoPlayer {

    /** Told each time the play position moves, in milliseconds. */
    interface PositionListener {
        void onPositionChanged(int position);
    }

    void setDataSource(String url);

    String getDataSource();

    void setAdData(AdData data);

    void setVideoSize(int width, int height);

    void setControlView(ControlView controlView);

    void setVideoCallback(VideoCallback videoCallback);

    VideoCallback getVideoCallback();

    void setProgressListener(ProgressListener listener);

    void setPositionListener(PositionListener listener);

    void setScaleMode(ScaleMode mode);

    void setControlsDisabled(boolean disabled);

    void toggleControls();

    void play();

    void pause();

    void pauseAndLock();

    void unlockAndPlay();

    void stop();

    void stop(boolean pauseAndLock, boolean releaseResource);

    void seekTo(int msec);

    void setSpeed(float speed);

    void mute();

    void unmute();

    void releasePlayer();

    void free();

    boolean isPlaying();

    int getCurrentPosition();

    int getLastPosition();

    int getDuration();

    int getPlayerVersion();

    int getViewWidth();

    int getViewHeight();

    ProductType getType();

    FrameInfo getVideoState();

    /** The shape to lay the video out in before its own size is known. */
    default void setAspectRatio(int width, int height) {
    }
}
