package com.bytedance.sdk.openadsdk.core.video.player;

/**
 * Where a video stood when its page was left: playing or not, the position in ms and the mute
 * state, so the page can resume it the same way (RewardMode keeps one for the reward page).
 */
public class VideoProgressState {

    private final boolean playing;
    private final long currentPosition;
    private final boolean muted;

    public VideoProgressState(boolean playing, long currentPosition, boolean muted) {
        this.playing = playing;
        this.currentPosition = currentPosition;
        this.muted = muted;
    }

    public boolean isPlaying() {
        return playing;
    }

    public long getCurrentPosition() {
        return currentPosition;
    }

    public boolean isMuted() {
        return muted;
    }
}
