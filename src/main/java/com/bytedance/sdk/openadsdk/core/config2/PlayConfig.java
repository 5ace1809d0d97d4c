package com.bytedance.sdk.openadsdk.core.config2;

/**
 * How an ad's video plays: play type, duration, limit and mode.
 */
public class PlayConfig {

    private int playType;
    private int playDuration;
    private int playLimit;
    private int playMode;

    public int getPlayType() {
        return playType;
    }

    public void setPlayType(int playType) {
        this.playType = playType;
    }

    public int getPlayDuration() {
        return playDuration;
    }

    public void setPlayDuration(int playDuration) {
        this.playDuration = playDuration;
    }

    public int getPlayLimit() {
        return playLimit;
    }

    public void setPlayLimit(int playLimit) {
        this.playLimit = playLimit;
    }

    public int getPlayMode() {
        return playMode;
    }

    public void setPlayMode(int playMode) {
        this.playMode = playMode;
    }
}
