package com.bykv.vk.openvk.component.video.api.player;

import com.bykv.vk.openvk.component.video.api.controller.ControllerCallback;
import com.bykv.vk.openvk.component.video.api.controller.listener.FullScreenListener;
import com.bykv.vk.openvk.component.video.api.controller.listener.PlayerEventCallback;
import com.bykv.vk.openvk.component.video.api.controller.listener.VideoProgressCallback;
import com.bykv.vk.openvk.component.video.api.model.VideoConfig;

import java.util.Map;

/**
 * An ad's video playback as its pages drive it: it owns a media player
 * ({@link com.bykv.vk.openvk.component.video.api.IVideoPlayer}) and the controls around it, and
 * answers their clicks. Positions and durations are in ms.
 */
public interface IVideoPlayer extends ControllerCallback {
    boolean play(VideoConfig config);

    void pause();

    void pausePlayer();

    void resume();

    void restart();

    void playFrom(long position);

    void replayFromStart();

    void release();

    void close(boolean online, int type);

    void destroy();

    com.bykv.vk.openvk.component.video.api.IVideoPlayer getVideoPlayer();

    /** The key the playing video's session is reported under. */
    VideoPlayerInfo getPlayerInfo();

    void setVideoConfig(VideoConfig config);

    void setExtraParams(Map<String, Object> extraParams);

    void setFullScreenListener(FullScreenListener listener);

    void setProgressCallback(VideoProgressCallback callback);

    void setPlayerEventCallback(PlayerEventCallback callback);

    long getCurrentPosition();

    void setCurrentPosition(long position);

    long getPlayerPosition();

    long getPlayerDuration();

    void setDuration(long duration);

    void setMediaTime(long position);

    int getMaxPlayedPercent();

    int getPlayerStatus();

    void reportPlayState(int code);

    void setSoundEnabled(boolean enabled);

    boolean isCompleted();

    boolean isLooping();

    void setLooping(boolean looping);

    boolean isPrepared();

    void setPrepared(boolean prepared);

    boolean isBuffering();

    boolean isInterrupted();

    boolean isFullScreen();

    boolean isCacheEnabled();

    boolean isAutoReplay();

    boolean hasReplayed();

    boolean isReplayAllowed();

    boolean hasRemainingReplays();

    void setResumeEnabled(boolean enabled);

    void onVisibilityChanged(boolean visible);
}
