package com.bytedance.sdk.openadsdk.core.config2;

/**
 * What an ad shows when its video ends: the type and how long.
 */
public class VideoEndInfo {

    private int type;
    private int duration;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
