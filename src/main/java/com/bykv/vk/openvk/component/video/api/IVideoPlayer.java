package com.bykv.vk.openvk.component.video.api;

import android.graphics.SurfaceTexture;
import android.view.SurfaceHolder;

import com.bykv.vk.openvk.component.video.api.controller.IVideoController;
import com.bykv.vk.openvk.component.video.api.model.VideoConfig;
import com.bykv.vk.openvk.component.video.api.model.VideoError;

import org.json.JSONObject;

/**
 * A media player that plays one video onto a surface and reports to one {@link Listener}.
 * Status codes (getStatus): 0 idle, 1 preparing, 2 prepared, 3 playing, 4 paused, 5 buffering,
 * 6 completed, 7 error, 8 stopped, 9 released.
 */
public interface IVideoPlayer {
    int STATUS_IDLE = 0;
    int STATUS_PREPARING = 1;
    int STATUS_PREPARED = 2;
    int STATUS_PLAYING = 3;
    int STATUS_PAUSED = 4;
    int STATUS_BUFFERING = 5;
    int STATUS_COMPLETED = 6;
    int STATUS_ERROR = 7;
    int STATUS_STOPPED = 8;
    int STATUS_RELEASED = 9;

    void setListener(Listener listener);

    void setVideoConfig(VideoConfig config);

    void attachController(IVideoController controller);

    void setSurfaceHolder(SurfaceHolder holder);

    SurfaceHolder getSurfaceHolder();

    void setSurfaceTexture(SurfaceTexture surfaceTexture);

    SurfaceTexture getSurfaceTexture();

    void setSurfaceReady(boolean ready);

    /** Starts (or resumes) playback of the prepared source. */
    void start();

    /** Prepares the configured source and plays it from position (ms). */
    void start(boolean firstPlay, long position, boolean loop);

    void pause();

    void resume();

    void restart();

    void stop();

    void seekTo(long position);

    void release();

    void setLooping(boolean looping);

    /** Volume in percent: 0 mutes, 100 is full volume. */
    void setVolume(int volume);

    boolean isStarted();

    boolean isPlaying();

    boolean isCompleted();

    int getStatus();

    long getDuration();

    long getCurrentPosition();

    /** Callbacks of a player; they may arrive off the main thread. */
    interface Listener {
        void onFirstFrame(IVideoPlayer player, long position);

        void onBufferingEnd(IVideoPlayer player, int code);

        void onBufferingUpdate(IVideoPlayer player, int percentage);

        void onPlaybackResumed(IVideoPlayer player);

        void onBufferingStart(IVideoPlayer player, int what, int extra, int sar);

        void onCompletion(IVideoPlayer player);

        void onRenderStateChanged(IVideoPlayer player, boolean isPlaying);

        void onReleased(IVideoPlayer player);

        void onVideoSizeChanged(IVideoPlayer player, int width, int height);

        void onError(IVideoPlayer player, VideoError error);

        void onProgressUpdate(IVideoPlayer player, long position, long total);

        void onPaused(IVideoPlayer player);

        void onStopped(IVideoPlayer player);

        void onLogEvent(IVideoPlayer player, JSONObject event, String message);
    }
}
