package com.bytedance.sdk.openadsdk.core.config2;

/**
 * A guide (hint) that an ad shows: type, text and how long it stays.
 */
public class GuideInfo {

    private int type;
    private String text;
    private int duration;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
