package com.bytedance.sdk.openadsdk.bridge.api.model;

/**
 * A picture or video of an ad as the app gets it: size, URL and, for a video, its duration.
 */
public class MediaMeta {

    private final int width;
    private final int height;
    private final String url;
    private final double duration;

    public MediaMeta(int width, int height, String url, double duration) {
        this.width = width;
        this.height = height;
        this.url = url;
        this.duration = duration;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getImageUrl() {
        return url;
    }

    public double getDuration() {
        return duration;
    }

    /** A picture is usable when it has a URL and a size. */
    public boolean isValid() {
        return url != null && !url.isEmpty() && width > 0 && height > 0;
    }
}
