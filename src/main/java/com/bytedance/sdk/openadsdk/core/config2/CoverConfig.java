package com.bytedance.sdk.openadsdk.core.config2;

/**
 * Which part of an ad's video is its cover: start, end and height.
 */
public class CoverConfig {

    private int start;
    private int end;
    private int height;

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public int getEnd() {
        return end;
    }

    public void setEnd(int end) {
        this.end = end;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
